/*
 * Stream helpers: readString reads a whole stream as one string, removing a leading byte-order
 * mark; unzip copies the contents of every file entry in a zip stream into one output stream.
 */
package com.controller.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StreamUtils{
    /**
     * Uses UTF-8 explicitly instead of the platform default.
     */
    public static String readString(InputStream is) throws UnsupportedEncodingException,IOException{
        return readString(is, "UTF-8");
    }

    /**
     * Returns null for a null stream and falls back to the platform charset for an empty encoding.
     * Lines are joined with no separator, because readLine drops line endings: "a\nb" becomes
     * "ab". The reader is closed in finally, which also closes the stream.
     */
    public static String readString(InputStream is, String encoding) throws UnsupportedEncodingException,IOException {
        String content = null;
        if(is != null) {
            BufferedReader reader = null;
            if (TextUtils.isEmpty(encoding)) {
                reader = new BufferedReader(new InputStreamReader(is));
            } else {
                reader = new BufferedReader(new InputStreamReader(is,encoding));
            }
            StringBuffer contentBuffer = new StringBuffer();
            String line;
            try {
                if (reader != null) {
                    boolean isfirstline = true;
                    while ((line = reader.readLine()) != null) {
                        if(isfirstline){
                            isfirstline = false;
                            // Only the first line can start with a BOM, so the check runs once.
                            line = stripBom(line);
                        }
                        contentBuffer.append(line);
                    }
                    content = contentBuffer.toString();
                }
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        }
        return content;
    }

    private static String stripBom(String line) {
        final String BOM_CHARACTER = "\uFEFF";

        // The BOM is the single character U+FEFF, so dropping one character removes it.
        if (line.startsWith(BOM_CHARACTER)) {
            return line.substring(1);
        }
        return line;
    }

    /**
     * Directory entries are skipped and the bytes of all file entries are written one after
     * another to the same output. The output is closed and true returned on success; an
     * IOException is logged and gives false. The input is closed by try-with-resources in both
     * cases.
     */
    public static boolean unzip(InputStream is, OutputStream outputStream) {

        try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(is))) {
            int count;
            final int BUFFER = 1024;

            byte data[] = new byte[BUFFER];
            // process entry zip
            while (true) {
                //read next entry
                ZipEntry entry = zipInputStream.getNextEntry();
                if(entry==null) break;
                if (entry.isDirectory()) {

                } else {

                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so the outer loop then moves to the next entry.
                    while ((count = zipInputStream.read(data)) != -1){
                        outputStream.write(data, 0, count);
                    }
                    zipInputStream.closeEntry();
                }
            }
            outputStream.close();
            return true;
        } catch (IOException e) {
            Logger.error("TAG", e.getMessage());
        }

        return false;
    }
}
