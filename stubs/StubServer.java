/*
 * Stand-in, on this machine, for the app's three outside servers, which can't be had here: the loan
 * backend, the geocoding service and the object storage of the OSS client.
 */
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class StubServer {
    /** The places the geocoder knows: address, country, latitude, longitude. */
    static final Object[][] PLACES = {
            {"Jakarta, Indonesia", "id", -6.2088, 106.8456},
            {"Bandung, Indonesia", "id", -6.9175, 107.6191},
            {"Surabaya, Indonesia", "id", -7.2575, 112.7521},
            {"Kuala Lumpur, Malaysia", "my", 3.1390, 101.6869}};
    static final List<JSONObject> loans = new ArrayList<>();
    static final List<JSONObject> positions = new ArrayList<>();
    static final Map<String, byte[]> objects = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(8089);
    }

    public static void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes(), answer = new byte[0];
        int status = 200;
        try {
            if (path.startsWith("/maps/api/geocode/")) {
                answer = JSON.toJSONBytes(geocode(exchange.getRequestURI().getRawQuery()));
            } else if (exchange.getRequestMethod().equals("POST")) {
                answer = JSON.toJSONBytes(backend(path, JSON.parseObject(new String(body, StandardCharsets.UTF_8))));
            } else if (exchange.getRequestMethod().equals("PUT")) {
                objects.put(path, body);
            } else if (objects.containsKey(path)) {
                answer = objects.get(path);
            } else {
                status = 404;
            }
        } catch (RuntimeException e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    /** A position gets the nearest known place; an address the places of the country whose name holds it. */
    static Map<String, Object> geocode(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery.split("&")) {
            query.put(pair.split("=")[0], URLDecoder.decode(pair.split("=")[1], StandardCharsets.UTF_8));
        }
        Stream<Object[]> places = Arrays.stream(PLACES);
        if (query.containsKey("latlng")) {
            String[] position = query.get("latlng").split(",");
            double lat = Double.parseDouble(position[0]), lng = Double.parseDouble(position[1]);
            // A position always gets exactly one result here, the nearest known place by plain
            // distance in degrees, while the public geocoding service can give several results for
            // one position.
            places = places.sorted(Comparator.comparingDouble(p -> Math.hypot((double) p[2] - lat, (double) p[3] - lng))).limit(1);
        } else {
            places = places.filter(p -> query.get("components").equals("country:" + p[1])
                    && ((String) p[0]).toLowerCase().contains(query.get("address").toLowerCase()));
        }
        // The answer carries only "results", with an empty list when nothing matches; the public
        // geocoding service's answers also carry a "status" field, such as ZERO_RESULTS when
        // nothing matches.
        return Map.of("results", places.map(p -> Map.of("formatted_address", p[0])).toArray());
    }

    static Map<String, Object> backend(String path, JSONObject request) {
        Object data = List.of();
        int id = request.getIntValue("applyId"), page = request.getIntValue("page"), perPage = request.getIntValue("perPage");
        int amount = request.getIntValue("amount");
        if (path.equals("/loan/moneyRate")) {
            // 0.1 % a day for 14 days
            data = Map.of("amount", amount, "rate", amount * 0.001 * 14, "loanType", 1, "loanPeriod", 14);
        } else if (path.equals("/loan/submit")) {
            loans.add(request.fluentPut("applyId", loans.size() + 1));
        } else if (path.equals("/loan/list") && (page < 1 || perPage < 1)) {
            return Map.of("code", 400, "message", "page and perPage start at 1");
        } else if (path.equals("/loan/list")) {
            data = loans.subList(Math.min((page - 1) * perPage, loans.size()), Math.min(page * perPage, loans.size()));
        } else if (path.equals("/loan/detail") && (id < 1 || id > loans.size())) {
            return Map.of("code", 400, "message", "No loan with id " + id);
        } else if (path.equals("/loan/detail")) {
            data = loans.get(id - 1);
        } else if (path.equals("/position/save")) {
            positions.add(request);
        }
        return Map.of("code", 200, "message", "ok", "data", data);
    }
}
