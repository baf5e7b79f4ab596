package info.magnolia.module.resources;

import info.magnolia.resourceloader.Resource;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the host CMS's resource linker: finds resources as files under one folder.
 */
public class ResourceLinker {

    private final Path root;

    public ResourceLinker(Path root) {
        this.root = root;
    }

    public Resource getResource(String path) {
        Path file = root.resolve(path.startsWith("/") ? path.substring(1) : path);
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }
}
