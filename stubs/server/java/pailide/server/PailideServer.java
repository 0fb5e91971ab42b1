/*
 * Stands in for the app's backend (the HTTP API under /api/ and the socket.io server), which can't
 * be had: a small working replacement that keeps its state in memory, seeded from a data file.
 * Routes: POST /api/<method> (form fields, uploadImage: multipart part "file"), GET /images/<name>,
 * /uploads/<name>, /captcha/<key>.png; socket.io (polling) at /socket.io/.
 * Start: java pailide.server.PailideServer <port> <data.json>   (binds 127.0.0.1)
 */
package pailide.server;

import com.google.gson.JsonObject;
import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;
import jakarta.servlet.MultipartConfigElement;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.Part;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PailideServer {
    private final Server mJetty;
    private final EngineIoServer mEngineIo;
    private final Api mApi;
    private final Path mImages;
    private final SocketIoNamespace mNamespace;
    /** user id -> that user's socket (set by the "conn" event) */
    private final Map<String, SocketIoSocket> mSockets = new ConcurrentHashMap<>();

    private PailideServer(int port, Path dataFile) throws Exception {
        mImages = dataFile.toAbsolutePath().getParent().resolve("images");
        mApi = new Api(dataFile, this::emitAll);
        mEngineIo = new EngineIoServer(EngineIoServerOptions.newFromDefault().setCorsHandlingDisabled(true));
        mNamespace = new SocketIoServer(mEngineIo).namespace("/");
        mNamespace.on("connection", args -> {
            SocketIoSocket socket = (SocketIoSocket) args[0];
            socket.on("conn", a -> {
                JsonObject user = a.length > 0 ? mApi.userByToken(String.valueOf(a[0])) : null;
                if (user != null) mSockets.put(user.get("id").getAsString(), socket);
            });
            socket.on("disconnect", a -> mSockets.values().remove(socket));
        });
        mJetty = new Server();
        ServerConnector connector = new ServerConnector(mJetty);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        mJetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        ServletHolder io = new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                mEngineIo.handleRequest(req, resp);
            }
        });
        io.setAsyncSupported(true);
        context.addServlet(io, "/socket.io/*");
        ServletHolder main = new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                handle(req, resp);
            }
        });
        main.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
        context.addServlet(main, "/*");
        mJetty.setHandler(context);
        mJetty.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static PailideServer start(int port, Path dataFile) throws Exception {
        return new PailideServer(port, dataFile);
    }

    public int getPort() {
        return ((ServerConnector) mJetty.getConnectors()[0]).getLocalPort();
    }

    public void stop() throws Exception {
        mEngineIo.shutdown();
        mJetty.stop();
    }

    /** The in-memory state, for tests that check what the server now holds. */
    public Api api() {
        return mApi;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        PailideServer server = start(port, data);
        System.out.println("pailide server on http://127.0.0.1:" + server.getPort() + "/");
        server.mJetty.join();
    }

    /** Sends "receivemessage" to every socket that has sent "conn" (the halls show all users' wins). */
    private void emitAll(String body) {
        org.json.JSONObject payload = new org.json.JSONObject();
        try {
            payload.put("body", body);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (SocketIoSocket s : mSockets.values()) {
            s.send("receivemessage", payload);
        }
    }

    private void handle(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String path = req.getRequestURI();
        String host = "http://" + req.getHeader("Host");
        if (path.startsWith("/api/")) {
            Map<String, String> form = new HashMap<>();
            byte[] upload = null;
            String uploadName = null;
            String type = req.getContentType();
            if (type != null && type.startsWith("multipart/")) {
                try {
                    Part part = req.getPart("file");
                    if (part != null) {
                        upload = part.getInputStream().readAllBytes();
                        uploadName = part.getSubmittedFileName();
                    }
                } catch (Exception e) {
                    upload = null;
                }
            } else {
                req.setCharacterEncoding("UTF-8");
                req.getParameterMap().forEach((k, v) -> form.put(k, v[0]));
            }
            String method = path.substring(5);
            JsonObject out = mApi.call(method, form, upload, uploadName, host);
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            send(resp, 200, "application/json;charset=utf-8", bytes);
        } else if (path.startsWith("/images/") && !path.contains("..")) {
            Path file = mImages.resolve(path.substring(8));
            if (Files.isRegularFile(file)) send(resp, 200, "image/png", Files.readAllBytes(file));
            else send(resp, 404, "text/plain", "not found".getBytes());
        } else if (path.startsWith("/uploads/")) {
            byte[] b = mApi.upload(path.substring(9));
            if (b != null) send(resp, 200, "application/octet-stream", b);
            else send(resp, 404, "text/plain", "not found".getBytes());
        } else if (path.startsWith("/captcha/") && path.endsWith(".png")) {
            String code = mApi.captcha(path.substring(9, path.length() - 4));
            if (code != null) send(resp, 200, "image/png", Captcha.png(code));
            else send(resp, 404, "text/plain", "not found".getBytes());
        } else {
            send(resp, 404, "text/plain", "not found".getBytes());
        }
    }

    private static void send(HttpServletResponse resp, int status, String type, byte[] body) throws IOException {
        resp.setStatus(status);
        resp.setContentType(type);
        resp.setContentLength(body.length);
        resp.getOutputStream().write(body);
    }

    /** A user's face-to-face invite poster: a white card on the shop's red, holding the QR code of the invite link. */
    static final class Poster {
        static byte[] png(String link) {
            try {
                com.google.zxing.common.BitMatrix qr = new com.google.zxing.qrcode.QRCodeWriter().encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 0, 0,
                        Map.of(com.google.zxing.EncodeHintType.MARGIN, 0));
                int size = 480, card = 48, scale = (size - 2 * card) / (qr.getWidth() + 8), left = (size - qr.getWidth() * scale) / 2;
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(new java.awt.Color(0xE8453C));
                g.fillRect(0, 0, size, size);
                g.setColor(java.awt.Color.WHITE);
                g.fillRoundRect(card, card, size - 2 * card, size - 2 * card, 32, 32);
                g.setColor(new java.awt.Color(0x222222));
                for (int y = 0; y < qr.getHeight(); y++) for (int x = 0; x < qr.getWidth(); x++) {
                    if (qr.get(x, y)) g.fillRect(left + x * scale, left + y * scale, scale, scale);
                }
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", out);
                return out.toByteArray();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The image code's picture: the digits drawn with a 3x5 pixel font, scaled up. */
    static final class Captcha {
        private static final int[] FONT = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

        static byte[] png(String code) throws IOException {
            int scale = 6, w = (code.length() * 4 + 1) * scale, h = 7 * scale;
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xF4F4F4);
            for (int c = 0; c < code.length(); c++) {
                int bits = FONT[code.charAt(c) - '0'];
                for (int row = 0; row < 5; row++) for (int col = 0; col < 3; col++) {
                    if ((bits >> (14 - row * 3 - col) & 1) == 0) continue;
                    for (int dy = 0; dy < scale; dy++) for (int dx = 0; dx < scale; dx++) {
                        img.setRGB((1 + c * 4 + col) * scale + dx, (1 + row) * scale + dy, 0x2050A0);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
    }
}
