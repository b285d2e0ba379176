package com.controller.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileWriter {

    /**
     * Replaces the file's content with the UTF-8 text. A failure is only logged.
     */
    public static void writeFile(File file, String text) {
        // Opening truncates the file, so a failure during the write leaves it partly written.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage());
        }
    }
}
