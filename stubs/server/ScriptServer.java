/*
 * Stand-in for the game server, which is not served: a plain frame player with no game logic.
 * It listens on loopback, logs every frame the client sends (type and payload bytes), and sends the
 * frames of a script file: those under "connect" when a client connects, those under "after T" each
 * time the client sends a frame of type T. A frame on the wire is: byte type, int payload length, payload.
 *
 *   java -cp target/classes server.ScriptServer <script> [port]      (port defaults to 19000)
 *
 * Script lines (# starts a comment):
 *   connect <type> <field> ...      a frame sent on connect
 *   after <T> <type> <field> ...    a frame sent when the client sends type T
 *   after <T>/<HEX> <type> ...      the same, only when the client's payload starts with those bytes
 * Fields: byte:N short:N int:N bool:true|false utf:"text" raw:HEX blob:HEX (short length, then bytes)
 * wait:MS (anywhere on a line) sends that frame MS milliseconds after the one before it.
 */
package server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class ScriptServer {
    /** One scripted frame: sent on connect (trigger null) or after a received type. */
    static final class Frame {
        final Integer trigger;
        final byte type;
        final byte[] payload;
        int delay; // milliseconds to wait before sending (a field wait:MS), as a server would between two players' moves
        String prefix = ""; // the payload's first bytes in hex (after T/HEX) the answer is for

        Frame(Integer trigger, byte type, byte[] payload) {
            this.trigger = trigger;
            this.type = type;
            this.payload = payload;
        }
    }

    private final List<Frame> frames;

    ScriptServer(List<Frame> frames) {
        this.frames = frames;
    }

    static List<Frame> parse(BufferedReader in) throws IOException {
        List<Frame> frames = new ArrayList<>();
        String line;
        while ((line = in.readLine()) != null) {
            List<String> words = split(line);
            if (words.isEmpty()) {
                continue;
            }
            int at = 0;
            Integer trigger = null;
            String prefix = "";
            if (words.get(0).equals("after")) {
                String[] on = words.get(1).split("/");
                trigger = Integer.valueOf((byte) Integer.parseInt(on[0]));
                prefix = on.length > 1 ? on[1].toLowerCase() : "";
                at = 2;
            } else if (!words.get(0).equals("connect")) {
                throw new IOException("a script line starts with connect or after: " + line);
            } else {
                at = 1;
            }
            byte type = (byte) Integer.parseInt(words.get(at));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            int delay = 0;
            for (String field : words.subList(at + 1, words.size())) {
                int colon = field.indexOf(':');
                if (colon < 0) {
                    throw new IOException("a field is kind:value: " + field);
                }
                if (field.startsWith("wait:")) {
                    delay = Integer.parseInt(field.substring(5));
                    continue;
                }
                write(out, field.substring(0, colon), field.substring(colon + 1));
            }
            Frame frame = new Frame(trigger, type, bytes.toByteArray());
            frame.delay = delay;
            frame.prefix = prefix;
            frames.add(frame);
        }
        return frames;
    }

    private static void write(DataOutputStream out, String kind, String value) throws IOException {
        switch (kind) {
            case "byte" -> out.writeByte(Integer.parseInt(value));
            case "short" -> out.writeShort(Integer.parseInt(value));
            case "int" -> out.writeInt(Integer.parseInt(value));
            case "bool" -> out.writeBoolean(Boolean.parseBoolean(value));
            case "utf" -> out.writeUTF(value);
            case "raw" -> out.write(hex(value));
            case "blob" -> {
                byte[] data = hex(value);
                out.writeShort(data.length);
                out.write(data);
            }
            default -> throw new IOException("unknown field kind: " + kind);
        }
    }

    private static byte[] hex(String text) {
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    /** Splits a line into words; a quoted utf value keeps its spaces, and # outside quotes ends the line. */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '\\' && quoted && i + 1 < line.length()) {
                word.append(line.charAt(++i));
            } else if (!quoted && c == '#') {
                break;
            } else if (!quoted && Character.isWhitespace(c)) {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
            } else {
                word.append(c);
            }
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        return words;
    }

    /** Serves one client until it closes: the connect frames, then the answer frames of each type received. */
    void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        sendAll(out, null, "");
        while (true) {
            byte type;
            try {
                type = in.readByte();
            } catch (IOException closed) {
                System.out.println("client closed");
                return;
            }
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            System.out.println("received " + type + " " + toHex(payload));
            sendAll(out, Integer.valueOf(type), toHex(payload));
        }
    }

    private void sendAll(DataOutputStream out, Integer trigger, String payload) throws IOException {
        for (Frame frame : frames) {
            if ((trigger == null ? frame.trigger == null : trigger.equals(frame.trigger)) && payload.startsWith(frame.prefix)) {
                if (frame.delay > 0) {
                    out.flush();
                    try {
                        Thread.sleep(frame.delay);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                out.writeByte(frame.type);
                out.writeInt(frame.payload.length);
                out.write(frame.payload);
                System.out.println("sent " + frame.type + " " + toHex(frame.payload));
            }
        }
        out.flush();
    }

    static String toHex(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }

    public static void main(String[] args) throws IOException {
        List<Frame> frames;
        try (BufferedReader in = new BufferedReader(new FileReader(args[0]))) {
            frames = parse(in);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 19000;
        ScriptServer server = new ScriptServer(frames);
        try (ServerSocket listener = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            System.out.println("listening on " + listener.getLocalSocketAddress());
            while (true) {
                try (Socket socket = listener.accept()) {
                    System.out.println("client connected");
                    server.serve(socket);
                } catch (IOException e) {
                    System.out.println("client lost: " + e);
                }
            }
        }
    }
}
