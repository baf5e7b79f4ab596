/*
 * Checks the extended SPA renderer end to end: each test renders one mock JCR page through
 * render() with a fixed web context and inspects the returned text or the page's child nodes.
 * Local template scripts are read as files under a temporary folder through ResourceLinker, and
 * remote ones come from a short-lived HTTP server. The assertions cover the base href, the CSS and
 * JS tags, area creation, the page's own templateScript property overriding the definition, and
 * the errors raised when a script cannot be found or fetched.
 */
package info.magnolia.rendering.spa.extended.renderer;

import static org.junit.Assert.*;

import info.magnolia.cms.core.AggregationState;
import info.magnolia.context.WebContext;
import info.magnolia.module.resources.ResourceLinker;
import info.magnolia.rendering.engine.RenderException;
import info.magnolia.rendering.spa.renderer.SpaRenderableDefinition;
import info.magnolia.rendering.template.RenderableDefinition;
import info.magnolia.rendering.util.AppendableWriter;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.jcr.Node;

import org.apache.jackrabbit.commons.JcrUtils;
import org.apache.sling.testing.mock.jcr.MockJcr;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class SpaRendererTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Node page;

    @Before
    public void createPage() throws Exception {
        page = JcrUtils.getOrCreateByPath("/travel/about/team", "nt:unstructured", MockJcr.newSession());
    }

    private String render(RenderableDefinition definition) throws Exception {
        // With these values the tests expect the base href /author/travel/ and a remote request
        // for /travel/about/team.html?lang=de.
        WebContext webContext = new WebContext("/author", new AggregationState("/travel/about/team.html", "lang=de"));
        AppendableWriter out = new AppendableWriter();
        // The engine and registry are null, so these tests pass only while rendering never uses
        // them.
        new SpaRenderer(null, null, new ResourceLinker(folder.getRoot().toPath()), () -> webContext).render(page, definition, () -> out);
        return out.toString();
    }

    private static SpaRenderableDefinition spa(String templateScript) {
        return new SpaRenderableDefinition(templateScript, List.of("main"), List.of("/spa/app.css"), List.of("/spa/app.js"));
    }

    @Test
    public void rendersLocalScript() throws Exception {
        // The umlauts show whether the local script is decoded as UTF-8.
        Files.write(folder.newFile("index.html").toPath(), "<div>Grüße</div>".getBytes(StandardCharsets.UTF_8));
        Document html = Jsoup.parse(render(spa("/index.html")));
        // The base element is the head's first child because setBaseHref prepends it.
        assertEquals("/author/travel/", html.head().child(0).attr("href"));
        assertEquals("Grüße", html.body().child(0).text());
        assertEquals("/spa/app.css", html.select("link[rel=stylesheet]").attr("href"));
        assertEquals("/spa/app.js", html.select("script").attr("src"));
        // "main" comes from the area list in spa(), so rendering must create it as a child node.
        assertTrue(page.hasNode("main"));
    }

    @Test
    public void fetchesRemoteScriptWithOriginalUriAndQuery() throws Exception {
        // Port 0 asks for any free port, and the handler echoes the request URI so the body shows
        // exactly what the renderer fetched.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dev";
        try {
            // The expected text traces as the URL /dev, plus the original URI
            // /travel/about/team.html, plus ?lang=de.
            assertEquals("/dev/travel/about/team.html?lang=de", Jsoup.parse(render(spa(url))).body().text());
        } finally {
            server.stop(0);
        }
        // Once the server is stopped the same fetch fails, and the message is expected on the
        // RenderException itself.
        try {
            render(spa(url));
            fail();
        } catch (RenderException e) {
            assertEquals("Failed to retrieve the template script '" + url + "'", e.getMessage());
        }
    }

    @Test
    public void pageTemplateScriptWinsAndEmptyFallsBackToDefinition() throws Exception {
        folder.newFile("own.html");
        page.setProperty("templateScript", "/own.html");
        // /own.html exists, so getting output with the JS tag shows that the page property
        // replaced the missing definition script.
        assertTrue(render(spa("/missing.html")).contains("/spa/app.js"));

        page.setProperty("templateScript", "");
        // An empty property counts as absent, so the definition's script is used.
        assertTrue(render(spa("/own.html")).contains("/spa/app.js"));
        try {
            render(spa("/missing.html"));
            fail();
        } catch (RenderException e) {
            // Unlike the remote failure, this message sits on the cause.
            assertEquals("Failed to find the spa template script '/missing.html'", e.getCause().getMessage());
        }
    }

    @Test
    public void nonSpaDefinitionCreatesAreasAndWritesNothing() throws Exception {
        // A plain RenderableDefinition produces no output but still gets both area nodes.
        assertEquals("", render(new RenderableDefinition("/index.html", List.of("main", "footer"))));
        assertTrue(page.hasNode("main") && page.hasNode("footer"));
    }
}
