// Stand-in for the OLAP server; see the class comment.
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import standin.OlapData.Cube;
import standin.OlapData.Dim;
import standin.OlapData.Grid;
import standin.OlapData.Group;
import standin.OlapData.Layout;
import standin.OlapData.User;
import standin.OlapData.ViewDef;

/**
 * Stand-in for the OLAP server that the wapi layer talks to.
 * Speaks the client's socket protocol on 127.0.0.1: 13-byte frame header, payload bytes XOR 0xD4,
 * commands in the 0x02 NAME 0x11 value ... 0x03 syntax; the HTTP POST form that CGISocket sends
 * is served on the same port. Sessions, views, the console's statistics and log are kept in
 * memory; every value is computed from the cube of the data file (stubs/olap-data.txt) and the
 * session's state, and written values stay in the cube while the server runs.
 * Start: java -cp target/classes standin.OlapServer [port] [data file]
 */
public class OlapServer {

    static final int ERROR = 0, CONNECT = 1, REQUEST = 2, DISCONNECT = 3, HEARTBEAT = 5;
    static final String MISSING = "#Missing";

    final OlapData data;
    final String dataFile;
    final ServerSocket server;
    final Map<Integer, Session> sessions = new TreeMap<>();
    final List<Socket> sockets = new ArrayList<>();
    final List<String[]> log = new ArrayList<>();
    int nextHandle = 1001;
    int inFlight;
    // console statistics: logins, refused (wrong password), failed (unknown user), ...
    int logins, refused, failed, maxLoggedIn, maxWaiting, dataHits, nonDataHits;
    long dataNanos, nonDataNanos;

    static class Session {
        int handle, version = 502, focus, nextView = 1001, hits, sets;
        User user;
        String thread = "";
        char dec = '.';
        Charset charset = Charset.defaultCharset();
        Map<String, String> dbNames = new LinkedHashMap<>();
        Map<Integer, ViewState> views = new LinkedHashMap<>();
        long connected = System.currentTimeMillis(), lastRequest = connected, replyNanos;
        Socket socket;
        OutputStream out;
    }

    static class ViewState {
        int handle, parent, displayType;
        ViewDef def;
        String cube;
        Layout layout;
        Deque<Layout> history = new ArrayDeque<>();
        Map<String, List<String>> options = new TreeMap<>();
    }

    /** A reply command: a name, then string values and nested commands. */
    static class Msg {
        final String name;
        final List<Object> items = new ArrayList<>();

        Msg(String name) {
            this.name = name;
        }

        Msg add(Object... vals) {
            for (Object v : vals) {
                items.add(v instanceof Msg ? v : String.valueOf(v));
            }
            return this;
        }

        Msg list(List<?> vals) {
            add(vals.size());
            for (Object v : vals) {
                add(v);
            }
            return this;
        }

        // no separator after a nested command: the client would read an extra empty value
        void write(StringBuilder sb) {
            sb.append('\u0002').append(clean(name));
            boolean nested = false;
            for (Object o : items) {
                if (o instanceof Msg) {
                    ((Msg) o).write(sb);
                } else {
                    sb.append(nested ? "" : "\u0011").append(clean((String) o));
                }
                nested = o instanceof Msg;
            }
            sb.append('\u0003');
        }

        static String clean(String s) {
            return s.replaceAll("[\u0002\u0003\u0005\u0011]", " ");
        }
    }

    public OlapServer(int port, String dataFile) throws IOException {
        this.dataFile = dataFile;
        data = OlapData.load(dataFile);
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void start() {
        Thread t = new Thread(this::acceptLoop, "olap-accept");
        t.setDaemon(true);
        t.start();
    }

    public void close() {
        try {
            server.close();
        } catch (IOException ignore) {
        }
        // a shutdown discards the connected sessions: a DISCONNECT frame, then the connection is closed
        synchronized (this) {
            for (Session s : sessions.values()) {
                if (s.socket != null) {
                    try {
                        synchronized (s.out) {
                            s.out.write(frame(DISCONNECT, s.handle, null));
                            s.out.flush();
                        }
                    } catch (IOException ignore) {
                    }
                }
            }
        }
        synchronized (sockets) {
            for (Socket s : sockets) {
                try {
                    s.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        OlapServer s = new OlapServer(args.length > 0 ? Integer.parseInt(args[0]) : 5000,
                                      args.length > 1 ? args[1] : "stubs/olap-data.txt");
        System.out.println("OLAP stand-in listening on 127.0.0.1:" + s.getPort());
        s.acceptLoop();
    }

    void acceptLoop() {
        int n = 0;
        while (!server.isClosed()) {
            try {
                Socket sock = server.accept();
                synchronized (sockets) {
                    sockets.add(sock);
                }
                Thread t = new Thread(() -> serve(sock), "olap-conn-" + (++n));
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connection: binary frames, or an HTTP POST when it starts with a letter. */
    void serve(Socket sock) {
        try (sock) {
            BufferedInputStream in = new BufferedInputStream(sock.getInputStream());
            in.mark(1);
            int first = in.read();
            in.reset();
            if (first >= 'A') {
                serveHttp(sock, in);
            } else {
                serveFrames(sock, new DataInputStream(in));
            }
        } catch (IOException ignore) {
        } finally {
            synchronized (sockets) {
                sockets.remove(sock);
            }
        }
    }

    void serveFrames(Socket sock, DataInputStream in) throws IOException {
        OutputStream out = sock.getOutputStream();
        try {
            while (true) {
                int type = in.readByte();
                int handle = in.readInt();
                in.readInt();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                byte[] reply = frame(type, handle, payload, sock, out);
                if (reply != null) {
                    synchronized (out) {
                        out.write(reply);
                        out.flush();
                    }
                }
                if (type == DISCONNECT || reply != null && reply[0] == ERROR) {
                    return;
                }
            }
        } finally {
            synchronized (this) {
                for (Session s : new ArrayList<>(sessions.values())) {
                    if (s.socket == sock) {
                        end(s, " (connection closed)");
                    }
                }
            }
        }
    }

    /** HTTP form: each POST carries 01, server ip, port and one frame, as CGISocket sends it. */
    void serveHttp(Socket sock, InputStream in) throws IOException {
        String line = readLine(in);
        int len = -1;
        for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
            if (h.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                len = Integer.parseInt(h.substring(15).trim());
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream bo = new DataOutputStream(body);
        try {
            if (!line.startsWith("POST ") || len < 0) {
                throw new IOException("POST with a length expected");
            }
            DataInputStream d = new DataInputStream(new ByteArrayInputStream(in.readNBytes(len)));
            d.readByte();
            d.skipBytes(d.readInt());
            d.readInt();
            int type = d.readByte();
            int handle = d.readInt();
            d.readInt();
            byte[] payload = new byte[d.readInt()];
            d.readFully(payload);
            byte[] reply = frame(type, handle, payload, null, null);
            bo.writeByte(1);
            if (type != DISCONNECT) {
                bo.write(reply != null ? reply : frame(HEARTBEAT, handle, null));
            }
        } catch (IOException e) {
            body.reset();
            bo.writeByte(0);
            bo.writeInt(0);
            bo.writeInt(e.toString().length());
            bo.writeBytes(e.toString());
        }
        OutputStream out = sock.getOutputStream();
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                   + body.size() + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        body.writeTo(out);
        out.flush();
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    static byte[] frame(int type, int handle, byte[] payload) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        try {
            d.writeByte(type);
            d.writeInt(handle);
            d.writeInt(0);
            d.writeInt(payload == null ? 0 : payload.length);
            for (int i = 0; payload != null && i < payload.length; i++) {
                d.writeByte(payload[i] ^ 0xD4);
            }
        } catch (IOException ignore) {
        }
        return b.toByteArray();
    }

    /** Handles one frame of a client; returns the reply frame or null. */
    byte[] frame(int type, int handle, byte[] payload, Socket sock, OutputStream out) {
        for (int i = 0; i < payload.length; i++) {
            payload[i] ^= 0xD4;
        }
        Session s;
        synchronized (this) {
            s = sessions.get(handle);
            if (type == CONNECT) {
                s = new Session();
                s.handle = nextHandle++;
                s.socket = sock;
                s.out = out;
                sessions.put(s.handle, s);
                return frame(CONNECT, s.handle, bytes(new Msg("OK").add(0, 2, 502, 501, 120), s));
            } else if (type == DISCONNECT) {
                if (s != null) {
                    end(s, "");
                }
                return null;
            } else if (type == HEARTBEAT && s != null) {
                return sock == null ? frame(HEARTBEAT, handle, null) : null;
            } else if (type != REQUEST || s == null) {
                return frame(ERROR, handle, null);
            }
            // requests ahead of this one (in service or waiting)
            maxWaiting = Math.max(maxWaiting, inFlight++);
        }
        long t0 = System.nanoTime();
        Msg reply;
        boolean dataHit;
        synchronized (this) {
            s.thread = Thread.currentThread().getName();
            String name = "";
            try {
                List<Object> cmd = parse(payload, s.charset);
                name = (String) cmd.get(0);
                reply = command(s, name, cmd);
            } catch (RuntimeException e) {
                reply = error(s, name, 1050, "Bad request: " + e);
            }
            inFlight--;
            dataHit = name.equals("WB") || reply.items.size() > 1 && reply.items.get(0) instanceof Msg
                      && ((Msg) reply.items.get(0)).name.equals("FV");
            long t = System.nanoTime() - t0;
            if (!name.equals("CN") && !name.equals("LI")) {
                s.lastRequest = System.currentTimeMillis();
                s.hits++;
                s.replyNanos += t;
            }
            if (dataHit) {
                s.sets++;
                dataHits++;
                dataNanos += t;
            } else {
                nonDataHits++;
                nonDataNanos += t;
            }
            if (!sessions.containsKey(s.handle)) {
                return frame(ERROR, handle, null);
            }
        }
        return frame(REQUEST, s.handle, bytes(reply, s));
    }

    static byte[] bytes(Msg m, Session s) {
        StringBuilder sb = new StringBuilder();
        m.write(sb);
        return sb.toString().getBytes(s.charset);
    }

    /** Parses 0x02 NAME (0x11 value | nested | 0x05 ID 0x11 len bytes 0x03)* 0x03. */
    static List<Object> parse(byte[] p, Charset cs) {
        Deque<List<Object>> stack = new ArrayDeque<>();
        List<Object> cur = new ArrayList<>();
        boolean pending = true;
        int start = 1;
        for (int i = 1; i < p.length; i++) {
            byte b = p[i];
            if (b != 0x02 && b != 0x03 && b != 0x05 && b != 0x11) {
                continue;
            }
            if (pending) {
                cur.add(new String(p, start, i - start, cs));
            }
            pending = b != 0x03;
            start = i + 1;
            if (b == 0x02) {
                List<Object> n = new ArrayList<>();
                cur.add(n);
                stack.push(cur);
                cur = n;
            } else if (b == 0x05) {
                int j = i + 1;
                while (p[j] != 0x11) {
                    j++;
                }
                int len = ((p[j + 1] & 0xff) << 24) | ((p[j + 2] & 0xff) << 16)
                          | ((p[j + 3] & 0xff) << 8) | (p[j + 4] & 0xff);
                cur.add(new ArrayList<Object>(List.of(new String(p, i + 1, j - i - 1, cs),
                                                      Arrays.copyOfRange(p, j + 5, j + 5 + len))));
                i = j + 5 + len;
                start = i + 1;
                pending = false;
            } else if (b == 0x03) {
                if (stack.isEmpty()) {
                    break;
                }
                cur = stack.pop();
            }
        }
        return cur;
    }

    // ---------------------------------------------------------------- commands

    Msg command(Session s, String name, List<Object> cmd) {
        String[] f = new String[Math.max(cmd.size(), 16)];
        Arrays.fill(f, "");
        for (int i = 1; i < cmd.size(); i++) {
            f[i] = cmd.get(i) instanceof String ? (String) cmd.get(i) : "";
        }
        if (name.equals("CN")) {
            s.version = parseInt(f[1], 502);
            try {
                s.charset = Charset.forName(f[6]);
            } catch (RuntimeException keepDefault) {
            }
            s.dec = f[7].isEmpty() ? '.' : f[7].charAt(0);
            return new Msg("CN").add("OLAP stand-in", 0);
        } else if (name.equals("LI")) {
            return login(s, f);
        } else if (s.user == null) {
            return error(s, name, 1060, "Not logged in");
        }
        ViewState v = s.views.get(s.focus);
        switch (name) {
            case "RE": {
                Msg m = new Msg("RE").add(f[1]);
                for (int i = 0; i < parseInt(f[1], 0); i++) {
                    m.add(s.user.settings.getOrDefault(f[2 + i], ""));
                }
                return m;
            }
            case "WS":
                for (int i = 0; i < parseInt(f[1], 0); i++) {
                    s.user.settings.put(f[2 + 2 * i], f[3 + 2 * i]);
                }
                return new Msg("WS");
            case "WV":
                for (int i = 0; i < parseInt(f[1], 0); i++) {
                    String[] p = f[2 + i].split("\u001d");
                    if (p.length == 3) {
                        s.dbNames.put(p[1], p[2]);
                    }
                }
                return new Msg("AC");
            case "AB":
                return new Msg("AB").add("OLAP stand-in 1.0\nData: " + dataFile + "\nCubes: "
                                         + String.join(", ", data.cubes.keySet()) + "\nSessions: " + sessions.size());
            case "UA":
                return new Msg("UA").add(s.user.system ? 1 : 0);
            case "LG": {
                List<Msg> l = new ArrayList<>();
                for (Group g : data.groups) {
                    if (visible(s, g) && (g.corp || !f[2].equals("1"))) {
                        l.add(new Msg("G").add(g.owner.equals(s.user.id) ? 1 : 0, g.corp ? 1 : 0, g.name, g.owner, ""));
                    }
                }
                return new Msg("LG").list(l);
            }
            case "GG": {
                Group g = data.group(f[1], f[2]);
                if (g == null || !visible(s, g)) {
                    return error(s, name, 1010, "Group not found: " + f[1] + ":" + f[2]);
                }
                return new Msg("GG").add(g.owner.equals(s.user.id) ? 1 : 0, g.corp ? 1 : 0, g.name, g.owner, "",
                                         g.corp ? 1 : 0, 1, g.owner, 0);
            }
            case "DG": {
                Group g = data.group(f[1], f[2]) != null ? data.group(f[1], f[2]) : data.group(f[2], f[1]);
                if (g == null || !visible(s, g)) {
                    return error(s, name, 1010, "Group not found: " + f[1] + ":" + f[2]);
                }
                List<Msg> l = new ArrayList<>();
                for (ViewDef d : g.views) {
                    l.add(new Msg("V").add(d.group, d.owner, d.name, d.description, d.active ? 1 : 0,
                                           d.selectable ? 1 : 0, viewClass(d.displayType), d.readOnly ? 1 : 0,
                                           d.attrib1, d.restore ? 1 : 0, g.corp ? 1 : 0, d.owner, ""));
                }
                return new Msg("DG").list(l);
            }
            case "VE": {
                Group g = data.group(f[1], f[2]);
                return new Msg("VE").add(g != null && visible(s, g) && g.view(f[3]) != null ? 1 : 0);
            }
            case "DA": {
                Msg m = new Msg("DA").add(data.cubes.size());
                for (Cube c : data.cubes.values()) {
                    int status = v != null && v.cube.equals(c.name) ? 2 : 0;
                    for (ViewState o : s.views.values()) {
                        status = Math.max(status, o.cube.equals(c.name) ? 1 : 0);
                    }
                    m.add(c.name, 0, "", c.measures, "", status, 0);
                }
                return m;
            }
            case "NV":
                return newView(s, f[1]);
            case "LV":
                return loadView(s, f);
            case "RA":
                s.views.clear();
                s.focus = 0;
                return new Msg("RA");
            case "FV":
            case "RV":
                return focusOrRemove(s, name, parseInt(f[1], 0), f[2]);
            case "SV":
                return saveView(s, f, v);
            case "VI":
                return viewProps(s, f, v);
            case "DV": {
                Group g = data.group(f[1], f[2]);
                if (g != null && !g.owner.equals(s.user.id)) {
                    return error(s, name, 1020, "No write access to group " + g.owner + ":" + g.name);
                }
                ViewDef d = g == null ? null : g.view(f[3]);
                if (d != null) {
                    g.views.remove(d);
                    log(s, name, "deleted view " + f[1] + ":" + f[2] + ":" + f[3]);
                }
                return new Msg("DV").add(d != null ? 1 : 0);
            }
            case "ES":
            case "CS":
                return s.user.system ? console(s, name, f)
                    : error(s, name, 1020, "Only a system user may use the server console");
            default:
                break;
        }
        if (v == null) {
            boolean viewCommand = name.matches("LD|BO|DR|DC|SP|DT|AD|GD|GK|SD|SA|WB|DO");
            return error(s, name, viewCommand ? 1050 : 1030, viewCommand ? "No view loaded" : "Unsupported: " + name);
        }
        return viewCommand(s, name, f, v);
    }

    Msg viewCommand(Session s, String name, String[] f, ViewState v) {
        Cube c = data.cubes.get(v.cube);
        Layout l = v.layout;
        switch (name) {
            case "LD":
                return f[1].equals("2") ? error(s, name, 1030, "Unsupported: HTML export") : viewReply(s, "LD", v);
            case "BO":
                if (!v.history.isEmpty()) {
                    v.layout = v.history.pop();
                }
                return viewReply(s, "BO", v);
            case "DT":
                int type = parseInt(f[1], -1);
                if (type < 0 || type > 29 || type == 28) {
                    return error(s, name, 1050, "Bad display type " + f[1]);
                }
                v.displayType = type;
                return viewReply(s, "DT", v);
            case "DR": {
                boolean refFirst = f[1].matches("[ADPFW][0-9]+");
                String dim = l.dimAt(refFirst ? f[1] : f[2]);
                return drill(s, name, v, dim, refFirst ? f[2] : f[1], parseInt(f[3], 1));
            }
            case "DC": {
                Grid g = OlapData.compute(c, l);
                int r = parseInt(f[1], -1), col = parseInt(f[2], -1), na = l.axes.get(0).size(), nd = l.axes.get(1).size();
                if (r >= 0 && r < na && col >= nd && col - nd < g.cols.size()) {
                    return drill(s, name, v, l.axes.get(0).get(r), g.cols.get(col - nd).get(r), 1);
                } else if (col >= 0 && col < nd && r >= na && r - na < g.rows.size()) {
                    return drill(s, name, v, l.axes.get(1).get(col), g.rows.get(r - na).get(col), 1);
                }
                return error(s, name, 1050, "Cell " + f[1] + "," + f[2] + " holds no member");
            }
            case "SP": {
                int p = parseInt(f[1], -1);
                if (l.axes.get(2).isEmpty() || p < 0 || p >= OlapData.compute(c, l).pages.size()) {
                    return error(s, name, 1050, "No page " + f[1]);
                }
                v.history.push(l.copy());
                l.page = p;
                return viewReply(s, "SP", v);
            }
            case "AD": {
                Msg m = new Msg("AD").add(c.dims.size());
                for (List<String> axis : l.axes) {
                    for (String d : axis) {
                        m.add(dimRecord(s, c, l, d));
                    }
                }
                return m;
            }
            case "GD": {
                String d = l.dimAt(f[2]);
                return d == null ? error(s, name, 1050, "No dimension " + f[2]) : dimRecord(s, c, l, d);
            }
            case "GK": {
                Dim d = c.dim(f[1]);
                if (d == null || !f[2].isEmpty() && !d.members.contains(f[2])) {
                    return error(s, name, 1050, "No member " + f[1] + ":" + f[2]);
                }
                List<String> kids = f[2].isEmpty() ? d.roots : d.children(f[2]);
                Msg m = new Msg("GK").add(f[2].isEmpty() ? 1 : 0, f[2].isEmpty() ? d.name : "", kids.size());
                for (String k : kids) {
                    m.add(k, d.isLeaf(k) ? 0 : 1);
                }
                return m;
            }
            case "SD":
            case "SA": {
                Layout n = l.copy();
                int at = name.equals("SD") ? 1 : 2;
                for (int i = 0; i < (name.equals("SD") ? 1 : parseInt(f[1], 0)); i++) {
                    String d = n.dimAt(f[at]);
                    int k = parseInt(f[at + 2], 0);
                    if (d == null) {
                        return error(s, name, 1050, "No dimension " + f[at]);
                    }
                    List<String> sel = Arrays.asList(f).subList(at + 3, at + 3 + k);
                    for (String m : sel) {
                        if (!c.dim(d).members.contains(m.substring(m.lastIndexOf('\u001e') + 1))) {
                            return error(s, name, 1050, "No member " + d + ":" + m);
                        }
                    }
                    n.set(d, f[at + 1], sel);
                    at += 3 + k;
                }
                v.history.push(l);
                v.layout = n;
                return name.equals("SD") ? new Msg("SD") : viewReply(s, "SA", v);
            }
            case "WB":
                return writeBack(s, f, v, c);
            case "DO": {
                int n = parseInt(f[2], -1);
                if (n >= 0) {
                    v.options.put(f[1], new ArrayList<>(Arrays.asList(f).subList(3, 3 + n)));
                }
                return new Msg("DO").add(f[1]).list(v.options.getOrDefault(f[1], List.of()));
            }
            default:
                return error(s, name, 1030, "Unsupported: " + name);
        }
    }

    Msg login(Session s, String[] f) {
        User u = data.users.get(f[1]);
        if (u == null || !u.password.equals(f[2])) {
            if (u == null) {
                failed++;
            } else {
                refused++;
            }
            log(s, "LI", "login refused for " + f[1] + (u == null ? " (unknown user)" : " (wrong password)"));
            return new Msg("ER").add("LI", 1001, "Invalid user name or password");
        }
        s.user = u;
        logins++;
        int in = 0;
        for (Session o : sessions.values()) {
            in += o.user != null ? 1 : 0;
        }
        maxLoggedIn = Math.max(maxLoggedIn, in);
        log(s, "LI", u.id + " logged in (session " + s.handle + ")");
        Msg m = new Msg("LI").add(0, f[4]);
        for (int i = 0; i < parseInt(f[4], 0); i++) {
            m.add(u.settings.getOrDefault(f[5 + i], ""));
        }
        return m;
    }

    Msg newView(Session s, String db) {
        Cube c = data.cubes.get(s.dbNames.getOrDefault(db, db));
        if (c == null) {
            return error(s, "NV", 1010, "Database not found: " + db);
        }
        ViewState v = new ViewState();
        v.cube = c.name;
        v.layout = new Layout();
        List<String> measures = new ArrayList<>();
        for (String m : c.dim(c.measures).roots) {
            measures.add("0\u001e" + m);
        }
        v.layout.set(c.measures, "A0", measures);
        for (Dim d : c.dims) {
            if (v.layout.location(d.name) == null) {
                boolean down = v.layout.axes.get(1).isEmpty();
                v.layout.set(d.name, down ? "D0" : "F" + v.layout.axes.get(3).size(),
                             List.of((down ? "3\u001e" : "0\u001e") + d.roots.get(0)));
            }
        }
        return open(s, "NV", v, 0);
    }

    Msg loadView(Session s, String[] f) {
        List<String> parts = new ArrayList<>();
        for (String p : f[1].split("\u001e")) {
            if (!p.isEmpty()) {
                parts.add(p);
            }
        }
        ViewDef d = null;
        for (int at = 0; d == null && at + 3 <= parts.size() && at < 2; at += parts.size() - 3) {
            Group g = data.group(parts.get(at), parts.get(at + 1));
            d = g != null && visible(s, g) ? g.view(parts.get(at + 2)) : null;
            if (parts.size() == 3) {
                break;
            }
        }
        if (d == null) {
            return error(s, "LV", 1010, "View not found: " + String.join(":", parts));
        }
        int parent = parseInt(f[2], 0);
        ViewState v = null;
        for (ViewState o : s.views.values()) {
            if (o.def == d && o.parent == parent) {
                v = o;
            }
        }
        v = v != null ? v : new ViewState();
        v.def = d;
        v.cube = d.cube;
        v.layout = d.layout.copy();
        v.displayType = d.displayType;
        v.options = new TreeMap<>(d.options);
        v.history.clear();
        return open(s, "LV", v, parent);
    }

    Msg open(Session s, String name, ViewState v, int parent) {
        if (v.handle == 0) {
            v.handle = s.nextView++;
            v.parent = parent;
            s.views.put(v.handle, v);
        }
        s.focus = v.handle;
        return viewReply(s, name, v);
    }

    Msg focusOrRemove(Session s, String name, int handle, String newFocus) {
        ViewState v = s.views.get(handle);
        if (v == null) {
            return error(s, name, 1050, "No view " + handle);
        }
        if (name.equals("FV")) {
            s.focus = handle;
            return new Msg("FV").add(handle, v.parent);
        }
        s.views.remove(handle);
        if (s.views.containsKey(parseInt(newFocus, 0))) {
            s.focus = parseInt(newFocus, 0);
        } else if (s.focus == handle) {
            s.focus = 0;
            for (int h : s.views.keySet()) {
                s.focus = h;
            }
        }
        return new Msg("RV").add(handle, s.focus);
    }

    Msg drill(Session s, String name, ViewState v, String dim, String member, int op) {
        Dim d = dim == null ? null : data.cubes.get(v.cube).dim(dim);
        if (d == null || !d.members.contains(member)) {
            return error(s, name, 1050, "No member " + dim + ":" + member);
        }
        String p = d.parent.get(member);
        String sel = op > 0 ? (d.isLeaf(member) ? null : "3\u001e" + member)
            : op < 0 ? "0\u001e" + d.root(member)
            : p == null ? null : d.parent.get(p) == null ? "0\u001e" + p : "3\u001e" + d.parent.get(p);
        if (sel != null) {
            v.history.push(v.layout.copy());
            v.layout.set(dim, "", List.of(sel));
        }
        return viewReply(s, name, v);
    }

    Msg saveView(Session s, String[] f, ViewState v) {
        Group g = data.group(f[3], f[2]);
        if (g == null || v == null) {
            return error(s, "SV", 1010, g == null ? "Group not found: " + f[3] + ":" + f[2] : "No view loaded");
        } else if (!g.owner.equals(s.user.id)) {
            return error(s, "SV", 1020, "No write access to group " + g.owner + ":" + g.name);
        } else if (f[4].isEmpty()) {
            return error(s, "SV", 1050, "A view name is needed");
        }
        ViewDef d = g.view(f[4]);
        if (d != null && f[1].equals("1")) {
            return new Msg("SV").add(2);
        }
        if (d == null) {
            d = new ViewDef();
            g.views.add(d);
        }
        d.owner = g.owner;
        d.group = g.name;
        d.name = f[4];
        d.description = f[5];
        d.active = !f[6].equals("0");
        d.selectable = !f[7].equals("0");
        d.displayType = parseInt(f[8], v.displayType);
        d.readOnly = f[9].equals("1");
        d.attrib1 = parseInt(f[10], 0);
        d.restore = !f[11].equals("0");
        d.cube = v.cube;
        d.layout = v.layout.copy();
        d.options = new TreeMap<>(v.options);
        v.def = d;
        log(s, "SV", "saved view " + d.owner + ":" + d.group + ":" + d.name);
        return new Msg("SV").add(1);
    }

    /** VI: properties of a stored view (a new name, group, description) that the session shows. */
    Msg viewProps(Session s, String[] f, ViewState v) {
        Group g = data.group(f[3], f[2]);
        ViewDef d = g != null && g.view(f[4]) != null ? g.view(f[4])
            : v != null && v.def != null && v.def.name.equals(f[4]) ? v.def : null;
        String name = f[1].isEmpty() ? f[4] : f[1];
        if (d == null || g == null) {
            return error(s, "VI", 1010, "View not found: " + f[3] + ":" + f[2] + ":" + f[4]);
        } else if (!g.owner.equals(s.user.id) || !d.owner.equals(s.user.id)) {
            return error(s, "VI", 1020, "No write access to group " + g.owner + ":" + g.name);
        } else if (g.view(name) != null && g.view(name) != d) {
            return error(s, "VI", 1050, "View exists: " + name);
        }
        data.group(d.owner, d.group).views.remove(d);
        g.views.add(d);
        d.group = g.name;
        d.name = name;
        d.description = f[5];
        d.active = !f[6].equals("0");
        d.selectable = !f[7].equals("0");
        d.readOnly = f[9].equals("1");
        d.attrib1 = parseInt(f[10], 0);
        d.restore = !f[11].equals("0");
        return new Msg("AC");
    }

    /** Writes changed leaf cells of the focus view's grid; a changed consolidated cell refuses all. */
    Msg writeBack(Session s, String[] f, ViewState v, Cube c) {
        Layout l = v.layout;
        Grid g = OlapData.compute(c, l);
        int na = l.axes.get(0).size(), nd = l.axes.get(1).size(), rows = parseInt(f[1], 0), cols = parseInt(f[2], 0);
        if (v.def == null || !v.def.writeBack) {
            return error(s, "WB", 1040, "The view does not allow write-back");
        } else if (rows != g.rows.size() + na || cols != g.cols.size() + nd) {
            return error(s, "WB", 1040, "The grid does not match the view");
        }
        Map<List<String>, Double> writes = new LinkedHashMap<>();
        for (int r = na; r < rows; r++) {
            for (int col = nd; col < cols; col++) {
                String t = 3 + r * cols + col < f.length ? f[3 + r * cols + col].trim() : "";
                double old = g.values[r - na][col - nd];
                if (t.isEmpty() || t.equals(MISSING)) {
                    continue;
                }
                double val = Double.parseDouble(t.replace(s.dec, '.'));
                if (!Double.isNaN(old) && Math.abs(Math.round(old * 100) / 100.0 - val) < 0.001) {
                    continue;
                }
                String[] coord = g.coords[(r - na) * g.cols.size() + col - nd];
                for (int i = 0; i < coord.length; i++) {
                    if (!c.dims.get(i).isLeaf(coord[i])) {
                        List<String> at = new ArrayList<>(g.rows.get(r - na));
                        at.addAll(g.cols.get(col - nd));
                        return error(s, "WB", 1040, "Cell " + String.join("/", at)
                                     + " is consolidated and cannot be written");
                    }
                }
                writes.put(Arrays.asList(coord), val);
            }
        }
        for (Map.Entry<List<String>, Double> w : writes.entrySet()) {
            c.cells.put(w.getKey(), w.getValue());
            log(s, "WB", s.user.id + " wrote " + String.join("/", w.getKey()) + " = " + w.getValue());
        }
        return viewReply(s, "LD", v);
    }

    Msg console(Session s, String name, String[] f) {
        long now = System.currentTimeMillis();
        int code = parseInt(f[1], 0);
        if (name.equals("ES")) {
            Msg m = new Msg("ES");
            if ((code & 1) != 0) {
                m.add(new Msg("SE").list(List.of(logins, refused, maxLoggedIn, maxWaiting, failed, dataHits,
                                                  nonDataHits, avg(dataNanos, dataHits), avg(nonDataNanos, nonDataHits))));
            }
            for (Session o : (code & 2) != 0 ? sessions.values() : new ArrayList<Session>()) {
                if (o.user != null) {
                    m.add(new Msg("UE").list(List.of(o.handle, o.user.id, o.hits, o.sets, avg(o.replyNanos, o.hits),
                                                      time(now - o.connected), time(now - o.lastRequest), o.thread)));
                }
            }
            return m;
        } else if (code == 4) {
            logins = refused = failed = maxLoggedIn = maxWaiting = dataHits = nonDataHits = 0;
            dataNanos = nonDataNanos = 0;
            return new Msg("CS");
        } else if (code == 5) {
            Session o = sessions.get(parseInt(f[2], 0));
            if (o == null || o == s) {
                return error(s, name, 1050, o == null ? "No session " + f[2] : "A session cannot disconnect itself");
            }
            kick(o, " disconnected by " + s.user.id);
            return new Msg("CS").add("Session " + o.handle + " disconnected");
        } else if (code == 6) {
            int n = 0;
            for (Session o : new ArrayList<>(sessions.values())) {
                if (o != s && now - o.lastRequest > parseInt(f[2], 0) * 60000L) {
                    kick(o, " disconnected after " + f[2] + " minutes idle");
                    n++;
                }
            }
            return new Msg("CS").add(n + " idle sessions disconnected");
        } else if (code == 8) {
            Msg m = new Msg("CS");
            for (String[] e : log) {
                m.add((f[2].equals("1") ? e[0] + " " : "") + (f[3].equals("1") ? e[1] + " " : "")
                      + (f[4].equals("1") ? e[2] + " " : "") + e[3] + "\n");
            }
            return m;
        } else if (code == 9) {
            log.clear();
            return new Msg("CS");
        }
        return error(s, name, 1030, "Unsupported: CS " + code);
    }

    /** Ends a session from the console: an ERROR frame, then the connection is closed. */
    void kick(Session o, String why) {
        end(o, why);
        if (o.socket != null) {
            try {
                synchronized (o.out) {
                    o.out.write(frame(ERROR, o.handle, null));
                    o.out.flush();
                }
                o.socket.close();
            } catch (IOException ignore) {
            }
        }
    }

    void end(Session s, String why) {
        if (sessions.remove(s.handle) != null && s.user != null) {
            log(s, "", s.user.id + (why.isEmpty() ? " logged out" : why) + " (session " + s.handle + ")");
        }
    }

    // ---------------------------------------------------------------- view replies

    Msg viewReply(Session s, String name, ViewState v) {
        Cube c = data.cubes.get(v.cube);
        Layout l = v.layout;
        Grid g = OlapData.compute(c, l);
        ViewDef d = v.def;
        boolean changed = d == null || !l.key().equals(d.layout.key()) || v.displayType != d.displayType;
        Msg vd = new Msg("VD").add(d == null ? "" : d.name, d == null ? "" : d.description, d == null ? "" : d.group,
                                   d == null ? s.user.id : d.owner, d == null || d.active ? 1 : 0,
                                   d == null || d.selectable ? 1 : 0, viewClass(v.displayType),
                                   d != null && d.readOnly ? 1 : 0, d == null ? 0 : d.attrib1,
                                   d == null || d.restore ? 1 : 0,
                                   d != null && data.group(d.owner, d.group).corp ? 1 : 0, "", "", 0);
        Msg rs = new Msg("RS").add(new Msg("RI").add(v.displayType, v.history.isEmpty() ? 0 : 1, MISSING, 1,
                                                     d != null && d.writeBack ? 1 : 0, 0, 0, changed ? 1 : 0, 0));
        Msg ds = new Msg("DS");
        for (List<String> axis : l.axes) {
            ds.add(axis.size());
        }
        ds.add(0, g.cols.size(), g.rows.size());
        for (List<String> axis : l.axes) {
            if (axis.isEmpty()) {
                ds.add("");
            }
            for (String dim : axis) {
                ds.add(dim);
            }
        }
        rs.add(ds.add(""));
        List<String> page = g.pages.get(Math.min(l.page, g.pages.size() - 1));
        if (!l.axes.get(2).isEmpty()) {
            List<String> labels = new ArrayList<>();
            for (List<String> p : g.pages) {
                labels.add(String.join("\t", p));
            }
            rs.add(new Msg("PG").add(l.page).list(labels));
        }
        List<Object> il = new ArrayList<>();
        info(il, 11044, "Across", l.axes.get(0));
        info(il, 11045, "Down", l.axes.get(1));
        info(il, 11016, "Pages", page);
        info(il, 11003, "Filters", g.filters);
        info(il, 11042, "Database", List.of(c.name));
        rs.add(new Msg("IL").list(il));
        Msg rd = new Msg("RD");
        int na = l.axes.get(0).size(), nd = l.axes.get(1).size();
        for (int r = 0; r < na; r++) {
            Msg rr = new Msg("RR").add(r);
            for (int i = 0; i < nd; i++) {
                rr.add("");
            }
            for (List<String> col : g.cols) {
                rr.add(col.get(r));
            }
            rd.add(rr);
        }
        for (int r = 0; r < g.rows.size(); r++) {
            Msg rr = new Msg("RR").add(na + r);
            for (String m : g.rows.get(r)) {
                rr.add(m);
            }
            for (double val : g.values[r]) {
                rr.add(Double.isNaN(val) ? MISSING : String.format(Locale.ROOT, " %.2f", val).replace('.', s.dec));
            }
            rd.add(rr);
        }
        rs.add(rd);
        return new Msg(name).add(new Msg("FV").add(v.handle, v.parent), vd, rs);
    }

    static void info(List<Object> il, int key, String title, List<String> vals) {
        if (!vals.isEmpty()) {
            il.add(key);
            il.add(vals.size() + 1);
            il.add(title);
            il.addAll(vals);
        }
    }

    Msg dimRecord(Session s, Cube c, Layout l, String dim) {
        Msg m = new Msg("GD").add(dim, 0);
        if (s.version != 501) {
            m.add(dim.equals(c.measures) ? 1 : 0);
        }
        return m.add(l.location(dim), 0, 0, 0).list(l.sels.get(dim));
    }

    static String viewClass(int type) {
        return type == 0 ? "TSpreadScreen" : type == 29 ? "TPinScreen" : "TChartScreen";
    }

    // ---------------------------------------------------------------- helpers

    boolean visible(Session s, Group g) {
        return g.corp || g.owner.equals(s.user.id);
    }

    Msg error(Session s, String cmd, int code, String text) {
        log(s, cmd, "error " + code + ": " + text);
        return new Msg("ER").add(cmd, code, text);
    }

    void log(Session s, String call, String text) {
        log.add(new String[] {new SimpleDateFormat("HH:mm:ss").format(new Date()), call,
                              "session-" + s.handle, text});
        if (log.size() > 1000) {
            log.remove(0);
        }
    }

    static String avg(long nanos, int n) {
        return String.format(Locale.ROOT, "%.3f", n == 0 ? 0.0 : nanos / 1e9 / n);
    }

    static String time(long ms) {
        long t = ms / 1000;
        return String.format("%02d:%02d:%02d", t / 3600, t / 60 % 60, t % 60);
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
