package JP.BrileTec.bettersoundmixer.platform;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class PlatformPaths {
    private PlatformPaths() {
    }

    /**
     * Both loaders start the game in its own folder, so the config folder is "config" under the
     * working directory. It is created when missing.
     */
    public static Path configDir() {
        Path dir = Path.of("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
