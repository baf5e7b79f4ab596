/*
 * Ignores every constructor argument and has an empty onRender, so a subclass does all of the
 * rendering; render gives it a new empty map and the definition's own template script.
 */
package info.magnolia.rendering.spa.renderer;

import info.magnolia.context.WebContext;
import info.magnolia.module.resources.ResourceLinker;
import info.magnolia.rendering.context.RenderingContext;
import info.magnolia.rendering.engine.RenderException;
import info.magnolia.rendering.engine.RenderingEngine;
import info.magnolia.rendering.template.RenderableDefinition;
import info.magnolia.rendering.template.registry.TemplateDefinitionRegistry;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;
import javax.jcr.Node;
import javax.jcr.RepositoryException;

import org.jsoup.nodes.Document;

/**
 * Stand-in for the host CMS's base SPA renderer: the host is not here, this does its part for one page.
 */
public class SpaRenderer {

    public SpaRenderer(RenderingEngine renderingEngine, TemplateDefinitionRegistry registry, ResourceLinker linker, Provider<WebContext> webContextProvider) {
    }

    // The host engine's call for one page.
    public void render(Node content, RenderableDefinition definition, RenderingContext renderingContext) throws RenderException {
        onRender(content, definition, renderingContext, new HashMap<>(), definition.getTemplateScript());
    }

    protected void onRender(Node node, RenderableDefinition definition, RenderingContext renderingContext, Map<String, Object> context, String templateScript) throws RenderException {
    }

    protected void createAreaNodes(Node node, RenderableDefinition definition) throws RepositoryException {
        for (String area : definition.getAreas()) {
            if (!node.hasNode(area)) {
                node.addNode(area);
            }
        }
        node.getSession().save();
    }

    protected void setBaseHref(Document document, String path) {
        document.head().prependElement("base").attr("href", path + "/");
    }

    protected void addCssBundle(Document document, SpaRenderableDefinition definition) {
        for (String css : definition.getCss()) {
            document.head().appendElement("link").attr("rel", "stylesheet").attr("href", css);
        }
    }

    protected void addJsBundle(Document document, SpaRenderableDefinition definition) {
        for (String js : definition.getJs()) {
            document.body().appendElement("script").attr("src", js);
        }
    }
}
