/*
 * Stand-in for the recharge-plans catalog server that RechargePlansActivity.PlansFetchTask asks (the
 * https address written there), which cannot be reached here. It answers the same GET query on
 * 127.0.0.1 from the plans in stubs/plans.json; the app is pointed at it with the plans.url system
 * property: System.setProperty("plans.url", server.url()).
 */
package com.id.allcall.location.trackernumbreid.stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlansServer {

    private static final String PATH = "/v1/g/recharge-plans/mobile";

    /** One line of stubs/plans.json. */
    static final class Plan {
        String operator;
        String circle;
        String category;
        int price;
        String validity;
        String talktime;
        String description;
    }

    private final ServerSocket serverSocket;
    private final List<Plan> plans;

    private PlansServer(ServerSocket serverSocket, List<Plan> plans) {
        this.serverSocket = serverSocket;
        this.plans = plans;
    }

    /** Reads stubs/plans.json (relative to the working directory, the project root) and starts on a free loopback port. */
    public static PlansServer start() throws IOException {
        List<Plan> plans;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "plans.json"), StandardCharsets.UTF_8)) {
            plans = new Gson().fromJson(reader, new TypeToken<List<Plan>>() {
            }.getType());
        }
        PlansServer server = new PlansServer(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()), plans);
        Thread thread = new Thread(server::serve, "plans-server");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    /** The value for plans.url: the part of the app's request URL before "?". */
    public String url() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + PATH;
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /** One request per connection, answered and closed; ends when stop() closes the socket. */
    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                answer(socket);
            } catch (IOException e) {
                // closed by stop(), or a client that went away
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        String header;
        while ((header = in.readLine()) != null && !header.isEmpty()) {
            // headers are not needed
        }
        // The app may send a circle's spaces raw ("circle=Delhi NCR"), so the target ends at the last " HTTP/".
        String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(" HTTP/"));
        int question = target.indexOf('?');
        String path = question < 0 ? target : target.substring(0, question);
        Map<String, String> query = new HashMap<>();
        if (question >= 0) {
            for (String pair : target.substring(question + 1).split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }

        OutputStream out = socket.getOutputStream();
        if (!path.equals(PATH)) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        } else {
            byte[] body = page(query).getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
        }
        out.flush();
    }

    /** The page_count-th page (1 when absent) of items_per_page plans of the query's operator and circle. */
    private String page(Map<String, String> query) {
        List<Plan> matching = new ArrayList<>();
        for (Plan plan : plans) {
            if (plan.operator.equals(query.get("operator")) && plan.circle.equals(query.get("circle"))) {
                matching.add(plan);
            }
        }
        int perPage = Integer.parseInt(query.get("items_per_page"));
        int pageCount = Integer.parseInt(query.getOrDefault("page_count", "1"));
        int from = Math.min((pageCount - 1) * perPage, matching.size());
        int to = Math.min(from + perPage, matching.size());

        List<Map<String, Object>> grid = new ArrayList<>();
        for (Plan plan : matching.subList(from, to)) {
            Map<String, Object> attributes = new LinkedHashMap<>();
            attributes.put("category_name", plan.category);
            attributes.put("Validity", plan.validity);
            attributes.put("Talktime", plan.talktime);
            Map<String, Object> offer = new LinkedHashMap<>();
            offer.put("attributes", attributes);
            offer.put("description", plan.description);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("actual_price", plan.price);
            item.put("long_rich_desc", List.of(offer));
            grid.add(item);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("grid_layout", grid);
        response.put("has_more", to < matching.size());
        return new Gson().toJson(response);
    }
}
