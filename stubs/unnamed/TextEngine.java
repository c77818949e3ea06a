/*
 * Stand-in for ML Kit's text recognition engine: hands on to Tesseract, run as a command on the
 * image as PNG; where the command cannot run, it finds no text.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

public final class TextEngine {
    private final TextScanOptions options;

    public TextEngine(TextScanOptions options) {
        this.options = options;
    }

    public String recognize(Bitmap bitmap) throws IOException, InterruptedException {
        Process process;
        try {
            process = new ProcessBuilder("tesseract", "-", "-", "-l", options.languages)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        } catch (IOException cannotRun) {
            return "";
        }
        try (OutputStream in = process.getOutputStream()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, in);
        }
        String text = new String(process.getInputStream().readAllBytes(), Charsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException("tesseract exited with " + process.exitValue());
        return text.strip();
    }
}
