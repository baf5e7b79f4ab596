/*
 * Renders single-page-app templates by loading an HTML shell and writing it out after adjusting it
 * for the current page. onRender first ensures area nodes exist, then calls render only for
 * SpaRenderableDefinition instances. render picks the script, with a non-empty node property
 * overriding the given one. It loads the script from a URL or through the resource linker and
 * parses it with Jsoup. It then passes the document to the inherited base-href, CSS and JS helpers
 * before writing it.
 */
package info.magnolia.rendering.spa.extended.renderer;

import info.magnolia.cms.core.AggregationState;
import info.magnolia.context.WebContext;
import info.magnolia.jcr.util.PropertyUtil;
import info.magnolia.module.resources.ResourceLinker;
import info.magnolia.rendering.context.RenderingContext;
import info.magnolia.rendering.engine.RenderException;
import info.magnolia.rendering.engine.RenderingEngine;
import info.magnolia.rendering.spa.renderer.SpaRenderableDefinition;
import info.magnolia.rendering.template.RenderableDefinition;
import info.magnolia.rendering.template.registry.TemplateDefinitionRegistry;
import info.magnolia.rendering.util.AppendableWriter;
import info.magnolia.resourceloader.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.jcr.Node;
import javax.jcr.RepositoryException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SpaRenderer extends info.magnolia.rendering.spa.renderer.SpaRenderer {

    /**
     * Held here as well as passed to the superclass so the private loading helpers below can use
     * them.
     */
    private final ResourceLinker linker;
    private final Provider<WebContext> webContextProvider;

    @Inject
    public SpaRenderer(RenderingEngine renderingEngine, TemplateDefinitionRegistry registry, ResourceLinker linker, Provider<WebContext> webContextProvider) {
        super(renderingEngine, registry, linker, webContextProvider);
        this.linker = linker;
        this.webContextProvider = webContextProvider;
    }

    @Override
    protected void onRender(Node node, RenderableDefinition definition, RenderingContext renderingContext, Map<String, Object> context, String templateScript) throws RenderException {
        try {
            AppendableWriter out = renderingContext.getAppendable();
            // Runs before the type check, so areas are created even for definitions that are not
            // SPA definitions, which then write nothing.
            createAreaNodes(node, definition);

            if (definition instanceof SpaRenderableDefinition) {
                render(node, templateScript, (SpaRenderableDefinition) definition, out);
            }

        } catch (IOException e) {
            throw new RenderException(String.format("Failed to retrieve the template script '%s'", templateScript), e);
        } catch (RenderException e) {
            // render's own RenderException, including the not-found case, is wrapped again here,
            // so callers see it as the cause.
            throw new RenderException(String.format("Failed to render the spa script '%s'", templateScript), e);
        } catch (RepositoryException e) {
            throw new RenderException(String.format("Failed to create the missing areas '%s'", templateScript), e);
        }
    }

    private void render(Node node, String templateScript, SpaRenderableDefinition definition, Writer out) throws RenderException, RepositoryException, IOException {

        String realTemplateScript = selectTemplateScript(node, templateScript);
        Optional<InputStream> inputStream = loadScript(realTemplateScript);

        if (inputStream.isPresent()) {

            // Try-with-resources closes the stream. Read, parse and write failures become a
            // RenderException naming the resolved script, so the outer IOException catch only sees
            // failures from loadScript.
            try (InputStream in = inputStream.get()) {
                Document htmlDocument = Jsoup.parse(IOUtils.toString(in, StandardCharsets.UTF_8));
                Node rootNode = getRootPage(node);

                // The base href includes the web context path
                String path = webContextProvider.get().getContextPath() + rootNode.getPath();
                setBaseHref(htmlDocument, path);

                addCssBundle(htmlDocument, definition);
                addJsBundle(htmlDocument, definition);

                out.write(htmlDocument.outerHtml());
            } catch (IOException e) {
                throw new RenderException(String.format("Failed to open the spa template script '%s'", realTemplateScript), e);
            }
        } else {
            // Reports the template script that was passed in, not the node override that was
            // actually looked up.
            throw new RenderException(String.format("Failed to find the spa template script '%s'", templateScript));
        }
    }

    private String selectTemplateScript(Node node, String templateScript) {
        // A missing or empty "templateScript" property on the page node falls back to the
        // definition's script.
        String templateScriptFromNode = PropertyUtil.getString(node, "templateScript");
        if (StringUtils.isNotEmpty(templateScriptFromNode)) {
            return templateScriptFromNode;
        } else {
            return templateScript;
        }
    }

    private Node getRootPage(Node currentPage) throws RepositoryException {
        // Recursion stops at depth 1, a top-level page, or at the repository root (depth 0) if
        // called on it.
        if (currentPage.getDepth() <= 1) {
            return currentPage;
        } else {
            return getRootPage(currentPage.getParent());
        }
    }

    private Optional<InputStream> loadScript(String templateScript) throws IOException {

        if (isRemoteScript(templateScript)) {
            // Remote scripts are fetched with the original request URI and query string appended
            return Optional.ofNullable(new URL(getFullTemplateScriptUrl(templateScript)).openStream());

        } else {

            // A null resource means the path is unknown to the linker, giving an empty Optional
            // and the not-found error in render.
            Resource resource = linker.getResource(templateScript);

            if (resource != null) {
                return Optional.ofNullable(resource.openStream());
            } else {
                return Optional.empty();
            }
        }
    }

    private boolean isRemoteScript(String templateScript) {
        // A prefix check only, so "https" URLs also count as remote.
        return StringUtils.startsWith(templateScript, "http");
    }

    private String getFullTemplateScriptUrl(String templateScript) {
        StringBuilder url = new StringBuilder(templateScript);
        AggregationState aggregationState = webContextProvider.get().getAggregationState();
        url.append(aggregationState.getOriginalURI());
        String queryString = aggregationState.getQueryString();
        if (StringUtils.isNotEmpty(queryString)) {
            url.append("?");
            url.append(queryString);
        }
        return url.toString();
    }

    @SuppressWarnings("unused")
    protected ResourceLinker getLinker() {
        return linker;
    }

    @SuppressWarnings("unused")
    protected Provider<WebContext> getWebContextProvider() {
        return webContextProvider;
    }

}
