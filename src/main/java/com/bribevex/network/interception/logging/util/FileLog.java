/*
 * Appends log text as UTF-8 to a file through one static writer shared by all callers. printFile
 * opens that writer lazily in append mode on the file it is given, then writes the message
 * followed by a newline. closeOutputStream flushes, closes and clears the writer, so the next
 * printFile opens again on whatever file it receives. Every I/O error is printed and swallowed, so
 * callers never learn that a write failed.
 */
package com.bribevex.network.interception.logging.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

/**
 * 日志输出到文件
 */
public class FileLog {

    /**
     * Prefix and extension that getFileName places around its numeric part.
     */
    private static final String FILE_PREFIX = "KLog_";
    private static final String FILE_FORMAT = ".log";
    private static SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy_M_dd", Locale.CHINA);
    private static String dateStr = "";
    private static long curDay;

    //IO
    private static OutputStream outputStream;
    /**
     * A null writer means closed; printFile checks this field to decide whether to open one.
     */
    private static OutputStreamWriter outputStreamWriter;


    /**
     * 把log写到文件中
     */
    public static void printFile(File file, String msgStr) {
        // The writer opens only when none is open. While it is open, the file argument is ignored
        // and output keeps going to the file it was opened on.
        if (null == outputStreamWriter) {
            createOutputStream(file);
        }
        write(msgStr);
    }

    private static void createOutputStream(File file) {
        try {
            // Append mode keeps whatever the file already holds.
            outputStream = new FileOutputStream(file, true);
            outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
        } catch (Exception e) {
            // On failure the writer can stay null; write then hits a NullPointerException that its
            // own catch prints, and the next printFile tries to open again.
            e.printStackTrace();
        }
    }

    public static void closeOutputStream() {
        try {
            // Flushing the writer first pushes its buffered, still-unencoded characters to the
            // stream; closing only the stream would drop them.
            outputStreamWriter.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even after an error, so a later printFile always reopens instead of reusing
            // a broken writer.
            outputStreamWriter = null;
            outputStream = null;
        }
    }

    private static void write(String msgStr) {
        try {
            outputStreamWriter.write(msgStr);
            // Text may stay in the writer's buffer until closeOutputStream flushes it.
            outputStreamWriter.write("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean save(File logDir, String fileName, String msgStr) {

        File file = new File(logDir, fileName);

        try {
            // Uses its own stream, separate from the shared writer, and flushes and closes it on
            // each call; any exception yields false.
            OutputStream outputStream = new FileOutputStream(file, true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
            outputStreamWriter.write(msgStr);
            outputStreamWriter.flush();
            outputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String getFileName() {

        Random random = new Random();

        // Adds a random 0 to 9999 to the current millis and drops the first four digits, e.g.
        // 1234567890123 becomes "KLog_567890123.log".
        String fileName = FILE_PREFIX + Long.toString(System.currentTimeMillis() + random.nextInt(10000)).substring(4) + FILE_FORMAT;

        return fileName;
    }

}
