// Stand-in for the SkyLine game SDK server: a small in-memory HTTP replacement for local runs and tests.
package com.lorravel.skylineserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SkyLineServer {
    public String noticeUrl = "";
    public String endpageUrl = "";
    public JSONObject fbPage = new JSONObject();
    public final List<JSONObject> events = new CopyOnWriteArrayList<JSONObject>();

    private final HttpServer server;
    private final Set<String> devices = new HashSet<String>();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, String> guests = new HashMap<String, String>();
    private final Map<String, String> thirdParty = new HashMap<String, String>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, String> orders = new HashMap<String, String>();
    private final Random random = new Random();
    private int nextUid = 100001;
    private int nextOrder = 1;

    private static class Account {
        boolean guest;
        String email;

        Account(boolean guest, String email) {
            this.guest = guest;
            this.email = email;
        }
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public SkyLineServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    respond(exchange);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void respond(HttpExchange exchange) throws IOException, JSONException {
        String command = exchange.getRequestURI().getPath().substring(1);
        JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
        JSONObject reply = new JSONObject();
        try {
            JSONObject data;
            synchronized (this) {
                data = execute(command, request);
            }
            reply.put("code", 0).put("msg", "ok").put("data", data);
        } catch (Failure f) {
            reply.put("code", f.code).put("msg", f.getMessage()).put("data", new JSONObject());
        }
        byte[] out = reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream body = exchange.getResponseBody();
        body.write(out);
        body.close();
    }

    private JSONObject execute(String command, JSONObject req) throws Failure, JSONException {
        String dvk = req.optString("dvk");
        String uid = req.optString("uid");
        JSONObject data = new JSONObject();
        if (command.equals("init")) {
            if (dvk.length() == 0) {
                dvk = UUID.randomUUID().toString().replace("-", "");
            }
            devices.add(dvk);
            data.put("dvk", dvk).put("notice_url", noticeUrl);
        } else if (command.equals("endpage")) {
            data.put("url", endpageUrl);
        } else if (command.equals("fbpage")) {
            data = fbPage;
        } else if (command.equals("guestlogin")) {
            if (!devices.contains(dvk)) {
                throw new Failure(1001, "unknown device");
            }
            String id = guests.get(dvk);
            if (id == null) {
                id = newAccount(true, "");
                guests.put(dvk, id);
            }
            session(data, id);
        } else if (command.equals("thirdlogin")) {
            String key = req.optString("type") + ":" + req.optString("user_id");
            String id = thirdParty.get(key);
            if (id == null) {
                id = newAccount(false, req.optString("email"));
                thirdParty.put(key, id);
            }
            session(data, id);
        } else if (command.equals("login")) {
            Account account = account(uid);
            session(data, uid).put("isguest", account.guest);
        } else if (command.equals("bind")) {
            Account account = account(uid);
            String email = req.optString("email");
            if (email.length() == 0) {
                throw new Failure(1004, "empty email");
            }
            account.email = email;
            account.guest = false;
        } else if (command.equals("extendscode")) {
            account(uid);
            String code;
            do {
                code = String.valueOf(100000 + random.nextInt(900000));
            } while (codes.containsKey(code));
            codes.put(code, uid);
            data.put("code", code);
        } else if (command.equals("extends")) {
            data.put("uid", code(req));
        } else if (command.equals("extendsverify")) {
            code(req);
        } else if (command.equals("statistics")) {
            events.add(req);
        } else if (command.equals("submitorder")) {
            account(uid);
            String orderid = "SKY" + nextOrder++;
            orders.put(orderid, "1");
            data.put("orderid", orderid);
        } else if (command.equals("payack")) {
            String orderid = order(req);
            if (req.optString("receipt").length() == 0) {
                throw new Failure(1006, "no receipt");
            }
            orders.put(orderid, "2");
            data.put("orderid", orderid);
        } else if (command.equals("orderstatus")) {
            data.put("status", orders.get(order(req)));
        } else {
            throw new Failure(404, "unknown command");
        }
        return data;
    }

    private String newAccount(boolean guest, String email) {
        String id = String.valueOf(nextUid++);
        accounts.put(id, new Account(guest, email));
        return id;
    }

    private Account account(String uid) throws Failure {
        Account account = accounts.get(uid);
        if (account == null) {
            throw new Failure(1002, "unknown account");
        }
        return account;
    }

    private String code(JSONObject req) throws Failure {
        String uid = codes.get(req.optString("code"));
        if (uid == null) {
            throw new Failure(1003, "unknown code");
        }
        return uid;
    }

    private String order(JSONObject req) throws Failure {
        String orderid = req.optString("orderid");
        if (!orders.containsKey(orderid)) {
            throw new Failure(1005, "unknown order");
        }
        return orderid;
    }

    private JSONObject session(JSONObject data, String uid) throws JSONException {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = Integer.toHexString((uid + timestamp).hashCode());
        return data.put("uid", uid).put("sign", sign).put("timestamp", timestamp).put("allowthirdpay", false);
    }

    public static void main(String[] args) throws IOException {
        SkyLineServer server = new SkyLineServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("SkyLineServer running at http://127.0.0.1:" + server.getPort() + "/");
    }
}
