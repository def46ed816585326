package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for ffmpeg-kit (the native ffmpeg engine, not served here): no transcoding. It reads the
 * command as ffmpeg would (options with their values, the rest output paths), writes each output:
 * a copy of the first input when that input is a local file, else an empty file, and reports the
 * run as a success through the callbacks on its own thread.
 */
public class FFmpegKit {
    private static final List<String> FLAGS = Arrays.asList("-y", "-n", "-an", "-vn", "-sn", "-dn", "-re", "-hide_banner", "-nostdin");

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, FFmpegSessionCompleteCallback completeCallback,
                                                          LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession();
        new Thread(() -> {
            String input = null;
            try {
                for (int i = 0; i < arguments.length; i++) {
                    String a = arguments[i];
                    if (a.startsWith("-") && a.length() > 1) {
                        if (a.equals("-i") && input == null && i + 1 < arguments.length) {
                            input = arguments[i + 1];
                        }
                        if (!FLAGS.contains(a)) {
                            i++;
                        }
                    } else {
                        File out = new File(a);
                        File in = input == null ? null : new File(input);
                        if (in != null && in.isFile() && !input.endsWith(".m3u8") && !input.endsWith(".txt")) {
                            Files.copy(in.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        } else if (!out.exists()) {
                            out.createNewFile();
                        }
                        logCallback.apply(new Log("Output to " + a));
                    }
                }
                session.returnCode = new ReturnCode(0);
            } catch (IOException e) {
                session.returnCode = new ReturnCode(1);
                session.failStackTrace = e.toString();
            }
            statisticsCallback.apply(new Statistics());
            completeCallback.apply(session);
        }).start();
        return session;
    }

    /** A command line as one string: split at spaces outside double quotes, as ffmpeg-kit does. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        List<String> args = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(command);
        while (m.find()) {
            args.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return executeWithArgumentsAsync(args.toArray(new String[0]), completeCallback, logCallback, statisticsCallback);
    }

    public static void cancel() {
    }
}
