package info.magnolia.rendering.template;

import java.util.List;

/**
 * Stand-in for the host CMS's renderable definition: a template script and the page's areas.
 */
public class RenderableDefinition {

    private final String templateScript;
    private final List<String> areas;

    public RenderableDefinition(String templateScript, List<String> areas) {
        this.templateScript = templateScript;
        this.areas = areas;
    }

    public String getTemplateScript() {
        return templateScript;
    }

    public List<String> getAreas() {
        return areas;
    }
}
