// Stand-in for SVGAPlayer's SVGAParser.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads an SVGA file from a URL (through its FileDownloader) or a stream on a worker thread and
 * takes from it what it can parse: the movie parameters (view box, frame rate, frame count) of a
 * zlib-compressed protobuf file (2.x) or of a zip holding movie.binary or movie.spec (1.x). What
 * it cannot parse ends in onError. Results come on the main thread. decodeFromURL and parse(URL, ..)
 * both parse from a URL.
 */
public class SVGAParser {
    private static final ExecutorService worker = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileDownloader fileDownloader = new FileDownloader();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Fetches the bytes of an SVGA file. */
    public static class FileDownloader {
        byte[] download(URL url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                try (InputStream in = connection.getInputStream()) {
                    return readAll(in);
                }
            } finally {
                connection.disconnect();
            }
        }
    }

    /**
     * The context is not kept in this stub, unlike SVGAPlayer, which keeps it for its cache
     * directory.
     */
    public SVGAParser(Context context) {
    }

    public void setFileDownloader(FileDownloader fileDownloader) {
        this.fileDownloader = fileDownloader;
    }

    /** Parses the file at the URL. */
    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        final FileDownloader downloader = fileDownloader;
        worker.execute(() -> {
            byte[] data;
            try {
                data = downloader.download(url);
            } catch (IOException e) {
                data = null;
            }
            deliver(data == null ? null : parse(data), callback);
        });
    }

    /** Parses the file at the URL. */
    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback);
    }

    /** Parses the file read from the stream (closed afterwards when closeInputStream is set). */
    public void decodeFromInputStream(final InputStream inputStream, String cacheKey, final ParseCompletion callback,
                                     final boolean closeInputStream) {
        // The cacheKey is ignored in this stub, unlike SVGAPlayer, which uses it to cache the
        // unpacked file.
        worker.execute(() -> {
            byte[] data;
            try {
                data = readAll(inputStream);
            } catch (IOException e) {
                data = null;
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            deliver(data == null ? null : parse(data), callback);
        });
    }

    private void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        handler.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static SVGAVideoEntity parse(byte[] data) {
        try {
            if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
                return parseZip(data);
            }
            byte[] movie = inflate(data);
            return movie == null ? null : parseMovieEntity(movie);
        } catch (Exception e) {
            return null;
        }
    }

    private static SVGAVideoEntity parseZip(byte[] data) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.getName().equals("movie.binary")) {
                    return parseMovieEntity(readAll(zip));
                }
                if (entry.getName().equals("movie.spec")) {
                    JSONObject movie = new JSONObject(new String(readAll(zip), Charset.forName("UTF-8")))
                            .getJSONObject("movie");
                    JSONObject viewBox = movie.getJSONObject("viewBox");
                    return new SVGAVideoEntity((float) viewBox.optDouble("width", 0), (float) viewBox.optDouble("height", 0),
                            movie.optInt("fps", 20), movie.optInt("frames", 0));
                }
            }
        }
        return null;
    }

    private static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    /** Reads field 2 (params: 1 viewBoxWidth, 2 viewBoxHeight, 3 fps, 4 frames) of a MovieEntity. */
    private static SVGAVideoEntity parseMovieEntity(byte[] movie) {
        Proto entity = new Proto(movie);
        while (entity.next()) {
            if (entity.field == 2 && entity.wire == 2) {
                Proto params = new Proto(entity.bytes);
                float width = 0;
                float height = 0;
                int fps = 20;
                int frames = 0;
                while (params.next()) {
                    if (params.field == 1 && params.wire == 5) {
                        width = Float.intBitsToFloat((int) params.value);
                    } else if (params.field == 2 && params.wire == 5) {
                        height = Float.intBitsToFloat((int) params.value);
                    } else if (params.field == 3 && params.wire == 0) {
                        fps = (int) params.value;
                    } else if (params.field == 4 && params.wire == 0) {
                        frames = (int) params.value;
                    }
                }
                if (params.broken) {
                    return null;
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
        }
        return null;
    }

    /** A reader of protobuf fields. */
    private static final class Proto {
        private final byte[] data;
        private int pos;
        int field;
        int wire;
        long value;
        byte[] bytes;
        boolean broken;

        Proto(byte[] data) {
            this.data = data;
        }

        boolean next() {
            if (broken || pos >= data.length) {
                return false;
            }
            try {
                long key = varint();
                field = (int) (key >>> 3);
                wire = (int) (key & 7);
                switch (wire) {
                    case 0:
                        value = varint();
                        return true;
                    case 1:
                        value = fixed(8);
                        return true;
                    case 2:
                        int length = (int) varint();
                        if (length < 0 || pos + length > data.length) {
                            throw new IOException();
                        }
                        bytes = new byte[length];
                        System.arraycopy(data, pos, bytes, 0, length);
                        pos += length;
                        return true;
                    case 5:
                        value = fixed(4);
                        return true;
                    default:
                        throw new IOException();
                }
            } catch (IOException e) {
                broken = true;
                return false;
            }
        }

        private long varint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= data.length) {
                    throw new IOException();
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException();
        }

        private long fixed(int size) throws IOException {
            if (pos + size > data.length) {
                throw new IOException();
            }
            long result = 0;
            for (int i = 0; i < size; i++) {
                result |= (long) (data[pos++] & 0xff) << (8 * i);
            }
            return result;
        }
    }
}

