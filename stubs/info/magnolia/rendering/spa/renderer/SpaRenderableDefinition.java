package info.magnolia.rendering.spa.renderer;

import info.magnolia.rendering.template.RenderableDefinition;

import java.util.List;

/**
 * Stand-in for the host CMS's SPA definition: adds the app's CSS and JS bundles.
 */
public class SpaRenderableDefinition extends RenderableDefinition {

    private final List<String> css;
    private final List<String> js;

    public SpaRenderableDefinition(String templateScript, List<String> areas, List<String> css, List<String> js) {
        super(templateScript, areas);
        this.css = css;
        this.js = js;
    }

    public List<String> getCss() {
        return css;
    }

    public List<String> getJs() {
        return js;
    }
}
