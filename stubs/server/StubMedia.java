/*
 * Stand-in for the media and image hosts of the app's server: tiny valid files made at start
 * (PNG images, an MP4 and a Matroska file with 0.1 s of silent PCM audio, an HLS playlist with one
 * MPEG-TS segment of 1 s of silent AAC audio, WebVTT/SRT subtitles) instead of real posters and videos.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class StubMedia {
    private StubMedia() {}

    static final byte[] MP4 = mp4();
    static final byte[] MKV = mkv();
    static final byte[] TS = ts();

    /** The content type and bytes of /media/NAME, chosen by the name's extension. */
    static Object[] media(String name) {
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        if (name.endsWith(".m3u8")) {
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:1.0,\n" + base + "_0.ts\n#EXT-X-ENDLIST\n";
            return new Object[]{"application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8)};
        }
        if (name.endsWith(".ts")) return new Object[]{"video/mp2t", TS};
        if (name.endsWith(".mkv")) return new Object[]{"video/x-matroska", MKV};
        if (name.endsWith(".vtt")) {
            return new Object[]{"text/vtt; charset=UTF-8",
                    "WEBVTT\n\n00:00:00.000 --> 00:00:01.000\nSample subtitle\n".getBytes(StandardCharsets.UTF_8)};
        }
        if (name.endsWith(".srt")) {
            return new Object[]{"application/x-subrip; charset=UTF-8",
                    "1\n00:00:00,000 --> 00:00:01,000\nSample subtitle\n".getBytes(StandardCharsets.UTF_8)};
        }
        // Requests ending in .apk get the silent MP4 bytes under the Android package type. A real
        // APK is a ZIP archive, so a download from here cannot be installed or opened as a
        // package.
        if (name.endsWith(".apk")) return new Object[]{"application/vnd.android.package-archive", MP4};
        if (name.endsWith(".png")) return new Object[]{"image/png", png(name)};
        // .mp4 and extension-less files (e.g. links a resolver would have turned into files)
        return new Object[]{"video/mp4", MP4};
    }

    // ---------------------------------------------------------------- PNG

    /** A 16x24 image of one colour, chosen from the name. */
    static byte[] png(String name) {
        int w = 16, h = 24, hash = name.hashCode();
        byte r = (byte) (hash >> 16), g = (byte) (hash >> 8), b = (byte) hash;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        Bytes ihdr = new Bytes().i32(w).i32(h).u8(8).u8(2).u8(0).u8(0).u8(0);
        Bytes out = new Bytes().raw(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(out, "IHDR", ihdr.bytes());
        pngChunk(out, "IDAT", z.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.bytes();
    }

    private static void pngChunk(Bytes out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.i32(data.length).raw(t).raw(data).i32((int) crc.getValue());
    }

    // ---------------------------------------------------------------- MP4 (16-bit PCM, 'sowt')

    private static final int RATE = 8000, SAMPLES = 800;

    private static byte[] mp4() {
        byte[] ftyp = box("ftyp", new Bytes().ascii("isom").i32(512).ascii("isom").ascii("mp41").bytes());
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        Bytes mvhd = new Bytes().i32(0).i32(0).i32(0).i32(1000).i32(100).i32(0x10000).i16(0x100).zeros(10);
        for (int m : matrix) mvhd.i32(m);
        mvhd.zeros(24).i32(2);
        Bytes tkhd = new Bytes().i32(3).i32(0).i32(0).i32(1).i32(0).i32(100).zeros(8).i16(0).i16(0).i16(0x100).i16(0);
        for (int m : matrix) tkhd.i32(m);
        tkhd.i32(0).i32(0);
        byte[] mdhd = box("mdhd", new Bytes().i32(0).i32(0).i32(0).i32(RATE).i32(SAMPLES).i16(0x55C4).i16(0).bytes());
        byte[] hdlr = box("hdlr", new Bytes().i32(0).i32(0).ascii("soun").zeros(12).ascii("SoundHandler").u8(0).bytes());
        byte[] smhd = box("smhd", new Bytes().i32(0).i16(0).i16(0).bytes());
        byte[] dinf = box("dinf", box("dref", new Bytes().i32(0).i32(1).raw(box("url ", new Bytes().i32(1).bytes())).bytes()));
        byte[] sowt = box("sowt", new Bytes().zeros(6).i16(1).zeros(8).i16(1).i16(16).i16(0).i16(0).i32(RATE << 16).bytes());
        byte[] stsd = box("stsd", new Bytes().i32(0).i32(1).raw(sowt).bytes());
        byte[] stts = box("stts", new Bytes().i32(0).i32(1).i32(SAMPLES).i32(1).bytes());
        byte[] stsc = box("stsc", new Bytes().i32(0).i32(1).i32(1).i32(SAMPLES).i32(1).bytes());
        byte[] stsz = box("stsz", new Bytes().i32(0).i32(2).i32(SAMPLES).bytes());
        // stco is patched below, once the offset of the media data is known
        byte[] stcoPlaceholder = box("stco", new Bytes().i32(0).i32(1).i32(0).bytes());
        byte[] moov = moov(mvhd, tkhd, mdhd, hdlr, smhd, dinf, stsd, stts, stsc, stsz, stcoPlaceholder);
        int dataOffset = ftyp.length + moov.length + 8;
        byte[] stco = box("stco", new Bytes().i32(0).i32(1).i32(dataOffset).bytes());
        moov = moov(mvhd, tkhd, mdhd, hdlr, smhd, dinf, stsd, stts, stsc, stsz, stco);
        // The file holds only this sound track of silence and no video track. Yet media() serves
        // it as video/mp4 for .mp4 names, extension-less names and .apk names, so a player gets no
        // picture size or frames, unlike a real video.
        byte[] mdat = box("mdat", new byte[SAMPLES * 2]);
        return new Bytes().raw(ftyp).raw(moov).raw(mdat).bytes();
    }

    private static byte[] moov(Bytes mvhd, Bytes tkhd, byte[] mdhd, byte[] hdlr, byte[] smhd, byte[] dinf,
                               byte[] stsd, byte[] stts, byte[] stsc, byte[] stsz, byte[] stco) {
        byte[] stbl = box("stbl", new Bytes().raw(stsd).raw(stts).raw(stsc).raw(stsz).raw(stco).bytes());
        byte[] minf = box("minf", new Bytes().raw(smhd).raw(dinf).raw(stbl).bytes());
        byte[] mdia = box("mdia", new Bytes().raw(mdhd).raw(hdlr).raw(minf).bytes());
        byte[] trak = box("trak", new Bytes().raw(box("tkhd", tkhd.bytes())).raw(mdia).bytes());
        return box("moov", new Bytes().raw(box("mvhd", mvhd.bytes())).raw(trak).bytes());
    }

    private static byte[] box(String type, byte[] payload) {
        return new Bytes().i32(payload.length + 8).ascii(type).raw(payload).bytes();
    }

    // ---------------------------------------------------------------- Matroska (A_PCM/INT/LIT)

    private static byte[] mkv() {
        byte[] header = ebml(0x1A45DFA3, new Bytes()
                .raw(ebmlUint(0x4286, 1)).raw(ebmlUint(0x42F7, 1)).raw(ebmlUint(0x42F2, 4)).raw(ebmlUint(0x42F3, 8))
                .raw(ebml(0x4282, "matroska".getBytes(StandardCharsets.US_ASCII)))
                .raw(ebmlUint(0x4287, 4)).raw(ebmlUint(0x4285, 2)).bytes());
        byte[] info = ebml(0x1549A966, new Bytes().raw(ebmlUint(0x2AD7B1, 1000000))
                .raw(ebml(0x4489, new Bytes().i32(Float.floatToIntBits(100f)).bytes())).bytes());
        byte[] audio = ebml(0xE1, new Bytes()
                .raw(ebml(0xB5, new Bytes().i32(Float.floatToIntBits(RATE)).bytes()))
                .raw(ebmlUint(0x9F, 1)).raw(ebmlUint(0x6264, 16)).bytes());
        byte[] track = ebml(0xAE, new Bytes().raw(ebmlUint(0xD7, 1)).raw(ebmlUint(0x73C5, 1)).raw(ebmlUint(0x83, 2))
                .raw(ebml(0x86, "A_PCM/INT/LIT".getBytes(StandardCharsets.US_ASCII))).raw(audio).bytes());
        byte[] tracks = ebml(0x1654AE6B, track);
        byte[] block = new Bytes().u8(0x81).i16(0).u8(0x80).zeros(SAMPLES * 2).bytes();
        byte[] cluster = ebml(0x1F43B675, new Bytes().raw(ebmlUint(0xE7, 0)).raw(ebml(0xA3, block)).bytes());
        byte[] segment = ebml(0x18538067, new Bytes().raw(info).raw(tracks).raw(cluster).bytes());
        return new Bytes().raw(header).raw(segment).bytes();
    }

    private static byte[] ebml(int id, byte[] payload) {
        Bytes b = new Bytes();
        for (int shift = 24; shift >= 0; shift -= 8) {
            int v = (id >>> shift) & 0xFF;
            if (v != 0 || b.size() > 0) b.u8(v);
        }
        // size as an 8-byte EBML variable-size integer
        b.u8(0x01);
        long len = payload.length;
        for (int shift = 48; shift >= 0; shift -= 8) b.u8((int) (len >>> shift) & 0xFF);
        return b.raw(payload).bytes();
    }

    private static byte[] ebmlUint(int id, long value) {
        Bytes v = new Bytes();
        boolean started = false;
        for (int shift = 56; shift >= 0; shift -= 8) {
            int x = (int) (value >>> shift) & 0xFF;
            if (x != 0 || started || shift == 0) {
                v.u8(x);
                started = true;
            }
        }
        return ebml(id, v.bytes());
    }

    // ---------------------------------------------------------------- MPEG-TS (PAT, PMT and AAC audio)

    private static byte[] ts() {
        byte[] pat = {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01, (byte) 0xF0, 0x00};
        byte[] pmt = {0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, (byte) 0xE1, 0x00, (byte) 0xF0, 0x00,
                0x0F, (byte) 0xE1, 0x00, (byte) 0xF0, 0x00};
        Bytes b = new Bytes().raw(tsPacket(0x0000, pat)).raw(tsPacket(0x1000, pmt)).raw(aacPacket());
        // null packets (PID 0x1FFF): a demuxer sniffs at least five packets
        for (int i = 0; i < 5; i++) {
            b.u8(0x47).u8(0x1F).u8(0xFF).u8(0x10);
            for (int j = 4; j < 188; j++) b.u8(0xFF);
        }
        return b.bytes();
    }

    /**
     * One packet on PID 0x100 whose PES (PTS 0) holds eight silent ADTS AAC-LC frames, mono at RATE:
     * 8 x 1024 samples, about the playlist's 1 s.
     */
    private static byte[] aacPacket() {
        Bytes frames = new Bytes();
        for (int i = 0; i < 8; i++) {
            // ADTS header (no CRC, LC, rate index 11 = 8000 Hz, 1 channel, frame length 11), then an empty
            // single-channel element and the end element
            frames.raw(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x6C, 0x40, 0x01, 0x7F, (byte) 0xFC, 0x01, 0x40, 0x20, 0x07});
        }
        byte[] es = frames.bytes();
        Bytes pes = new Bytes().u8(0).u8(0).u8(1).u8(0xC0).i16(8 + es.length).u8(0x80).u8(0x80).u8(5)
                .u8(0x21).i16(1).i16(1).raw(es);
        int stuffing = 184 - 1 - pes.size();
        Bytes b = new Bytes().u8(0x47).u8(0x41).u8(0x00).u8(0x30).u8(stuffing).u8(0x00);
        for (int i = 1; i < stuffing; i++) b.u8(0xFF);
        return b.raw(pes.bytes()).bytes();
    }

    private static byte[] tsPacket(int pid, byte[] section) {
        Bytes b = new Bytes().u8(0x47).u8(0x40 | (pid >> 8)).u8(pid & 0xFF).u8(0x10).u8(0).raw(section).i32(crc32Mpeg(section));
        while (b.size() < 188) b.u8(0xFF);
        return b.bytes();
    }

    private static int crc32Mpeg(byte[] data) {
        int crc = 0xFFFFFFFF;
        for (byte d : data) {
            crc ^= (d & 0xFF) << 24;
            for (int i = 0; i < 8; i++) crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        return crc;
    }

    /** A small big-endian byte writer. */
    private static final class Bytes {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Bytes u8(int v) {
            out.write(v & 0xFF);
            return this;
        }

        Bytes i16(int v) {
            return u8(v >> 8).u8(v);
        }

        Bytes i32(int v) {
            return u8(v >> 24).u8(v >> 16).u8(v >> 8).u8(v);
        }

        Bytes zeros(int n) {
            for (int i = 0; i < n; i++) out.write(0);
            return this;
        }

        Bytes ascii(String s) {
            return raw(s.getBytes(StandardCharsets.US_ASCII));
        }

        Bytes raw(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        int size() {
            return out.size();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
