import info.magnolia.cms.core.AggregationState;
import info.magnolia.context.WebContext;
import info.magnolia.module.resources.ResourceLinker;
import info.magnolia.rendering.spa.extended.renderer.SpaRenderer;
import info.magnolia.rendering.spa.renderer.SpaRenderableDefinition;
import info.magnolia.rendering.util.AppendableWriter;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.jcr.Node;

import org.apache.jackrabbit.commons.JcrUtils;
import org.apache.sling.testing.mock.jcr.MockJcr;

/**
 * Does the host CMS's part for one request and prints the page: RenderPage PAGE_PATH TEMPLATE_SCRIPT [QUERY_STRING],
 * with optional comma-separated system properties areas, css and js. Local scripts are read under the working folder.
 */
public class RenderPage {

    public static void main(String[] args) throws Exception {
        // A fresh in-memory mock session on each run, so the page node starts with no properties
        // or areas; missing ancestors are created as nt:unstructured.
        Node page = JcrUtils.getOrCreateByPath(args[0], "nt:unstructured", MockJcr.newSession());
        // The original URI is the page path plus ".html", so "/travel/about/team" gives
        // "/travel/about/team.html"; with no third argument the query string is null.
        WebContext webContext = new WebContext("/author", new AggregationState(args[0] + ".html", args.length > 2 ? args[2] : null));
        SpaRenderableDefinition definition = new SpaRenderableDefinition(args[1], list("areas"), list("css"), list("js"));
        AppendableWriter out = new AppendableWriter();
        // The linker is rooted at the working folder, so a local script "/index.html" is read from
        // ./index.html.
        new SpaRenderer(null, null, new ResourceLinker(Paths.get("")), () -> webContext).render(page, definition, () -> out);
        System.out.println(out);
    }

    private static List<String> list(String property) {
        String value = System.getProperty(property, "");
        // An unset or empty property gives an empty list. Otherwise the value is split on commas,
        // and trailing empty entries are dropped, so "a,b," gives [a, b].
        return value.isEmpty() ? List.of() : Arrays.asList(value.split(","));
    }
}
