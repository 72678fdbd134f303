package merchantserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the merchant's JSON:API server, which can't be had here. It serves every endpoint
 * of the app's ApiService under /api/v1/ from data kept in memory, loaded at start from a seed
 * file (stubs/resources/seed.json unless another is given). Reservation changes are pushed to the
 * Pusher stand-in when one is attached.
 *
 * Run on its own: MerchantServer [--port N] [--seed FILE] (or -Dport, -Dseed); it prints its
 * base URL.
 */
public class MerchantServer {

    static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final DateTimeFormatter FILTER_DATE = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]")
            .optionalStart().appendLiteral("GMT").optionalEnd()
            .optionalStart().appendOffset("+HH:MM", "Z").optionalEnd()
            .optionalStart().appendOffset("+HHMM", "Z").optionalEnd()
            .toFormatter();
    private static final List<String> STATUSES = List.of("attending", "attended", "no-show", "cancelled");

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final String secret = UUID.randomUUID().toString();
    private PusherServer pusher;
    private int nextReservationId;
    private int reservationUpdates;
    private final List<String[]> events = new ArrayList<>();
    private final ScheduledExecutorService jobs = Executors.newSingleThreadScheduledExecutor(job -> {
        Thread thread = new Thread(job, "merchant-server-jobs");
        thread.setDaemon(true);
        return thread;
    });

    public MerchantServer(int port, Path seed) throws IOException {
        try (Reader reader = seed != null ? Files.newBufferedReader(seed)
                : new InputStreamReader(MerchantServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        placeReservations(ZonedDateTime.now());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/v1/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/v1/";
    }

    public void attachPusher(PusherServer pusher) {
        this.pusher = pusher;
    }

    public void stop() {
        http.stop(0);
        jobs.shutdown();
    }

    /** How many reservation updates (PUT reservations/{id}) were received. */
    public synchronized int reservationUpdates() {
        return reservationUpdates;
    }

    /** The devices recorded through POST mobile-devices: account, token and kind. */
    public synchronized List<JsonObject> devices() {
        return new ArrayList<>(devices);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("port", "0"));
        Path seed = System.getProperty("seed") == null ? null : Paths.get(System.getProperty("seed"));
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--seed")) seed = Paths.get(args[i + 1]);
        }
        MerchantServer server = new MerchantServer(port, seed);
        PusherServer pusher = PusherServer.start(0);
        server.attachPusher(pusher);
        System.out.println("merchant server: " + server.baseUrl());
        System.out.println("pusher server: " + pusher.hostAndPort());
    }

    /**
     * The seed writes reserved-on as a day offset from the server's start and a time: "HH:mm", or
     * "+N" for N minutes after the start, kept within that day.
     */
    private void placeReservations(ZonedDateTime start) {
        for (JsonObject reservation : list("reservations")) {
            LocalDate day = start.toLocalDate().plusDays(reservation.get("day").getAsLong());
            String at = reservation.get("at").getAsString();
            ZonedDateTime when;
            if (at.startsWith("+")) {
                when = start.plusDays(reservation.get("day").getAsLong()).plusMinutes(Long.parseLong(at.substring(1)));
                ZonedDateTime lastMinute = day.atTime(23, 59).atZone(start.getZone());
                if (when.isAfter(lastMinute)) when = lastMinute;
            } else {
                when = day.atTime(LocalTime.parse(at)).atZone(start.getZone());
            }
            reservation.addProperty("reserved-on", format(when));
            nextReservationId = Math.max(nextReservationId, Integer.parseInt(reservation.get("id").getAsString()));
        }
    }

    private static String format(ZonedDateTime time) {
        return time.withZoneSameInstant(ZoneOffset.UTC).format(SERVER_DATE);
    }

    private static OffsetDateTime parseServerDate(String text) {
        return java.time.LocalDateTime.parse(text, SERVER_DATE).atOffset(ZoneOffset.UTC);
    }

    private static OffsetDateTime parseFilterDate(String text) {
        var parsed = FILTER_DATE.parse(text.trim());
        ZoneOffset offset = parsed.isSupported(java.time.temporal.ChronoField.OFFSET_SECONDS)
                ? ZoneOffset.from(parsed) : ZoneId.systemDefault().getRules().getOffset(java.time.Instant.now());
        return java.time.LocalDateTime.from(parsed).atOffset(offset);
    }

    // ---- HTTP ----

    private static class ApiError extends RuntimeException {
        final int status;
        final String title;

        ApiError(int status, String title, String detail) {
            super(detail);
            this.status = status;
            this.title = title;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/v1/".length());
            String method = exchange.getRequestMethod();
            Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String[] parts = path.split("/");
            JsonObject reply;
            if (method.equals("POST") && path.equals("accounts/sign-in")) {
                reply = signIn(form);
            } else if (method.equals("POST") && path.equals("accounts/forgot-password")) {
                String email = form.get("data[attributes[email]]");
                findAccountByEmail(email, new ApiError(422, "Invalid input", "No account uses " + email + "."));
                reply = null;
            } else if (method.equals("POST") && path.equals("reservations")) {
                reply = book(form);
            } else {
                JsonObject account = authorize(exchange);
                if (method.equals("PUT") && path.equals("accounts/update-password")) {
                    reply = updatePassword(account, form);
                } else if (method.equals("POST") && path.equals("mobile-devices")) {
                    reply = registerDevice(account, form);
                } else if (method.equals("POST") && path.equals("push-notifications/authorize")) {
                    reply = authorizeChannel(account, form);
                } else if (method.equals("GET") && path.equals("table-addresses")) {
                    reply = branches(account, query);
                } else if (method.equals("GET") && parts.length == 2 && parts[0].equals("table-addresses")) {
                    reply = branch(account, parts[1]);
                } else if (method.equals("GET") && path.equals("reservations")) {
                    reply = reservations(account, query);
                } else if (method.equals("PUT") && parts.length == 2 && parts[0].equals("reservations")) {
                    reservationUpdates++;
                    reply = updateReservation(account, parts[1], form);
                } else if (method.equals("GET") && path.equals("customer-profiles")) {
                    reply = customers(account, query);
                } else {
                    throw new ApiError(404, "Not Found", "No such endpoint: " + method + " " + path);
                }
            }
            send(exchange, reply == null ? 204 : 200, reply);
            // Events go out shortly after the change has been answered, as a server's background
            // jobs send them.
            for (String[] event : events) {
                jobs.schedule(() -> pusher.trigger(event[0], event[1], event[2]), 300, TimeUnit.MILLISECONDS);
            }
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.status);
            error.addProperty("title", e.title);
            error.addProperty("detail", e.getMessage());
            JsonObject body = new JsonObject();
            body.add("errors", error);
            send(exchange, e.status, body);
        } catch (RuntimeException e) {
            send(exchange, 500, null);
        } finally {
            events.clear();
        }
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.api+json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    // ---- accounts ----

    private JsonObject signIn(Map<String, String> form) {
        // An unknown email is answered as a wrong password, so that no one learns which emails exist.
        ApiError invalid = new ApiError(401, "Invalid credentials", "The email or password is incorrect.");
        JsonObject account = findAccountByEmail(form.get("data[attributes[email]]"), invalid);
        if (!account.get("password").getAsString().equals(form.get("data[attributes[password]]"))) {
            throw invalid;
        }
        String header = Base64.getUrlEncoder().withoutPadding().encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        JsonObject claims = new JsonObject();
        claims.addProperty("type", "accounts");
        claims.addProperty("id", id(account));
        claims.addProperty("nonce", UUID.randomUUID().toString());
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(gson.toJson(claims).getBytes(StandardCharsets.UTF_8));
        String token = header + "." + payload + "." + sign(header + "." + payload);
        sessions.put(token, id(account));
        JsonObject attributes = new JsonObject();
        attributes.addProperty("email", account.get("email").getAsString());
        attributes.addProperty("token", token);
        return single(entity("accounts", id(account), attributes), null);
    }

    private JsonObject findAccountByEmail(String email, ApiError unknown) {
        if (email == null || email.trim().isEmpty()) {
            throw new ApiError(422, "Invalid input", "Email must not be empty.");
        }
        return list("accounts").stream().filter(a -> a.get("email").getAsString().equalsIgnoreCase(email.trim()))
                .findFirst().orElseThrow(() -> unknown);
    }

    private JsonObject authorize(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String accountId = header != null && header.startsWith("Token ") ? sessions.get(header.substring(6)) : null;
        if (accountId == null) {
            throw new ApiError(401, "Unauthorized", "Sign in to continue.");
        }
        return byId("accounts", accountId);
    }

    private JsonObject updatePassword(JsonObject account, Map<String, String> form) {
        String oldPassword = form.get("data[attributes[old-password]]");
        String newPassword = form.get("data[attributes[new-password]]");
        if (!account.get("password").getAsString().equals(oldPassword)) {
            throw new ApiError(422, "Invalid password", "The current password is incorrect.");
        }
        if (newPassword == null || newPassword.trim().isEmpty()) {
            throw new ApiError(422, "Invalid password", "The new password must not be empty.");
        }
        account.addProperty("password", newPassword);
        return null;
    }

    private JsonObject registerDevice(JsonObject account, Map<String, String> form) {
        String token = form.get("data[attributes[token]]");
        if (token == null || token.trim().isEmpty()) {
            throw new ApiError(422, "Invalid input", "The device token must not be empty.");
        }
        JsonObject device = new JsonObject();
        device.addProperty("account", id(account));
        device.addProperty("token", token);
        device.addProperty("kind", form.get("data[attributes[kind]]"));
        devices.removeIf(d -> d.get("token").getAsString().equals(token));
        devices.add(device);
        return null;
    }

    // ---- Pusher channel authorization ----

    private JsonObject authorizeChannel(JsonObject account, Map<String, String> form) {
        String channel = form.getOrDefault("channel_name", "");
        String socketId = form.getOrDefault("socket_id", "");
        String prefix = "private-table-addresses-";
        boolean own = channel.startsWith(prefix) && ownBranches(account).stream()
                .anyMatch(b -> id(b).equals(channel.substring(prefix.length())));
        if (!own || pusher == null) {
            throw new ApiError(403, "Forbidden", "This channel is not one of your branches.");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("auth", PusherServer.KEY + ":" + PusherServer.signature(pusher.secret, socketId + ":" + channel));
        return reply;
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- branches ----

    private List<JsonObject> ownBranches(JsonObject account) {
        String restaurant = account.get("restaurant").getAsString();
        return list("table-addresses").stream().filter(b -> b.get("restaurant").getAsString().equals(restaurant))
                .collect(Collectors.toList());
    }

    private JsonObject ownBranch(JsonObject account, String branchId) {
        return ownBranches(account).stream().filter(b -> id(b).equals(branchId)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Not found", "No branch " + branchId + " of yours."));
    }

    private JsonObject branches(JsonObject account, Map<String, String> query) {
        Predicate<JsonObject> status = inList(query.get("filter[operation-status]"), b -> b.get("operation-status").getAsString());
        Predicate<JsonObject> restaurantStatus = inList(query.get("filter[restaurant.operation-status]"),
                b -> byId("restaurants", b.get("restaurant").getAsString()).get("operation-status").getAsString());
        JsonArray entities = new JsonArray();
        Map<String, JsonObject> included = new LinkedHashMap<>();
        for (JsonObject branch : ownBranches(account)) {
            if (status.test(branch) && restaurantStatus.test(branch)) {
                entities.add(branchEntity(branch));
                includeBranch(branch, query.get("include"), "", included);
            }
        }
        return multi(entities, included, null);
    }

    private JsonObject branch(JsonObject account, String branchId) {
        JsonObject branch = ownBranch(account, branchId);
        Map<String, JsonObject> included = new LinkedHashMap<>();
        includeBranch(branch, "restaurant,city,landmarks", "", included);
        return single(branchEntity(branch), included);
    }

    private static Predicate<JsonObject> inList(String commaList, java.util.function.Function<JsonObject, String> value) {
        if (commaList == null || commaList.isEmpty()) return b -> true;
        List<String> allowed = List.of(commaList.split(","));
        return b -> allowed.contains(value.apply(b));
    }

    private JsonObject branchEntity(JsonObject branch) {
        JsonObject attributes = copy(branch, "address1", "address2", "latitude", "longitude", "operation-hours",
                "terms-and-conditions", "operation-status");
        JsonObject relationships = new JsonObject();
        relationships.add("restaurant", relation("restaurants", branch.get("restaurant").getAsString()));
        relationships.add("city", relation("cities", branch.get("city").getAsString()));
        JsonArray landmarks = new JsonArray();
        for (JsonElement landmark : branch.getAsJsonArray("landmarks")) {
            landmarks.add(reference("landmarks", landmark.getAsString()));
        }
        JsonObject landmarksRelation = new JsonObject();
        landmarksRelation.add("data", landmarks);
        relationships.add("landmarks", landmarksRelation);
        JsonObject entity = entity("table-addresses", id(branch), attributes);
        entity.add("relationships", relationships);
        return entity;
    }

    /** Adds what include asks for, its paths relative to the branch (prefix "" or "table-address."). */
    private void includeBranch(JsonObject branch, String include, String prefix, Map<String, JsonObject> included) {
        List<String> paths = include == null ? List.of() : List.of(include.split(","));
        if (paths.contains(prefix + "restaurant")) {
            JsonObject restaurant = byId("restaurants", branch.get("restaurant").getAsString());
            JsonObject attributes = copy(restaurant, "name", "description", "atmosphere", "price-rating", "operation-status");
            JsonArray images = restaurant.getAsJsonArray("image-urls");
            for (int i = 0; i < images.size(); i++) {
                attributes.add("image" + (i + 1) + "-url", images.get(i));
            }
            included.put("restaurants/" + id(restaurant), entity("restaurants", id(restaurant), attributes));
        }
        if (paths.contains(prefix + "city")) {
            JsonObject city = byId("cities", branch.get("city").getAsString());
            included.put("cities/" + id(city), entity("cities", id(city), copy(city, "name")));
        }
        if (paths.contains(prefix + "landmarks")) {
            for (JsonElement landmarkId : branch.getAsJsonArray("landmarks")) {
                JsonObject landmark = byId("landmarks", landmarkId.getAsString());
                included.put("landmarks/" + id(landmark), entity("landmarks", id(landmark), copy(landmark, "name")));
            }
        }
    }

    // ---- reservations ----

    private List<JsonObject> branchReservations(JsonObject account, String branchId) {
        ownBranch(account, branchId);
        return list("reservations").stream().filter(r -> r.get("table-address").getAsString().equals(branchId))
                .collect(Collectors.toList());
    }

    private JsonObject reservations(JsonObject account, Map<String, String> query) {
        List<JsonObject> matches = branchReservations(account, query.getOrDefault("filter[table-address.id]", ""));
        String between = query.get("filter[reserved-on:between]");
        if (between != null && !between.isEmpty()) {
            String[] range = between.split(",");
            try {
                OffsetDateTime from = parseFilterDate(range[0]);
                OffsetDateTime to = parseFilterDate(range[1]);
                matches.removeIf(r -> {
                    OffsetDateTime on = parseServerDate(r.get("reserved-on").getAsString());
                    return on.isBefore(from) || on.isAfter(to);
                });
            } catch (DateTimeParseException | ArrayIndexOutOfBoundsException e) {
                throw new ApiError(422, "Invalid filter", "reserved-on:between takes two dates: " + between);
            }
        }
        String status = query.get("filter[status]");
        if (status != null && !status.isEmpty()) {
            List<String> statuses = List.of(status.split(","));
            matches.removeIf(r -> !statuses.contains(r.get("status").getAsString()));
        }
        String sort = query.getOrDefault("sort", "-reserved-on");
        Comparator<JsonObject> byDate = Comparator.comparing(r -> r.get("reserved-on").getAsString());
        matches.sort(sort.startsWith("-") ? byDate.reversed() : byDate);
        int seats = matches.stream().mapToInt(r -> r.get("number-of-seats").getAsInt()).sum();
        List<JsonObject> page = page(matches, query);
        JsonArray entities = new JsonArray();
        Map<String, JsonObject> included = new LinkedHashMap<>();
        for (JsonObject reservation : page) {
            entities.add(reservationEntity(reservation));
            String include = query.get("include");
            if (include != null && List.of(include.split(",")).contains("table-address")) {
                JsonObject branch = byId("table-addresses", reservation.get("table-address").getAsString());
                included.put("table-addresses/" + id(branch), branchEntity(branch));
                includeBranch(branch, include, "table-address.", included);
            }
        }
        return multi(entities, included, meta(matches.size(), seats, query));
    }

    private JsonObject reservationEntity(JsonObject reservation) {
        JsonObject customer = byId("customer-profiles", reservation.get("customer").getAsString());
        JsonObject attributes = new JsonObject();
        attributes.addProperty("full-name", customer.get("first-name").getAsString() + " " + customer.get("last-name").getAsString());
        attributes.add("contact-number", customer.get("contact-number"));
        attributes.add("reserved-on", reservation.get("reserved-on"));
        attributes.add("discount", reservation.get("discount"));
        attributes.addProperty("number-of-seats", reservation.get("number-of-seats").getAsString());
        attributes.add("code", reservation.get("code"));
        attributes.add("status", reservation.get("status"));
        JsonObject relationships = new JsonObject();
        relationships.add("table-address", relation("table-addresses", reservation.get("table-address").getAsString()));
        relationships.add("customer-profile", relation("customer-profiles", id(customer)));
        JsonObject entity = entity("reservations", id(reservation), attributes);
        entity.add("relationships", relationships);
        return entity;
    }

    private JsonObject updateReservation(JsonObject account, String reservationId, Map<String, String> form) {
        JsonObject reservation = list("reservations").stream().filter(r -> id(r).equals(reservationId)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Not found", "No reservation " + reservationId + "."));
        ownBranch(account, reservation.get("table-address").getAsString());
        String status = form.get("data[attributes[status]]");
        if (!STATUSES.contains(status)) {
            throw new ApiError(422, "Invalid status", "Unknown status: " + status + ".");
        }
        int seats;
        try {
            seats = Integer.parseInt(form.getOrDefault("data[attributes[number-of-seats]]", ""));
        } catch (NumberFormatException e) {
            seats = 0;
        }
        if (seats < 1) {
            throw new ApiError(422, "Invalid seats", "The number of seats must be at least 1.");
        }
        reservation.addProperty("status", status);
        reservation.addProperty("number-of-seats", seats);
        notifyBranch(status.equals("cancelled") ? "reservation-cancelled" : "reservation-updated", reservation);
        return single(reservationEntity(reservation), null);
    }

    /** What the customers' app does: book a table at a branch, as a known or a new customer. */
    private JsonObject book(Map<String, String> form) {
        JsonObject branch = byId("table-addresses", form.getOrDefault("data[relationships[table-address[data[id]]]]", ""));
        String email = form.getOrDefault("data[attributes[email]]", "");
        JsonObject customer = list("customer-profiles").stream()
                .filter(c -> c.get("email").getAsString().equalsIgnoreCase(email)).findFirst().orElse(null);
        if (customer == null) {
            String[] name = form.getOrDefault("data[attributes[full-name]]", "Guest").trim().split(" ", 2);
            customer = new JsonObject();
            customer.addProperty("id", String.valueOf(list("customer-profiles").size() + 1));
            customer.addProperty("first-name", name[0]);
            customer.addProperty("last-name", name.length > 1 ? name[1] : "");
            customer.addProperty("contact-number", form.getOrDefault("data[attributes[contact-number]]", ""));
            customer.addProperty("email", email);
            data.getAsJsonArray("customer-profiles").add(customer);
        }
        JsonObject reservation = new JsonObject();
        reservation.addProperty("id", String.valueOf(++nextReservationId));
        reservation.addProperty("customer", id(customer));
        reservation.addProperty("table-address", id(branch));
        reservation.addProperty("status", "attending");
        reservation.addProperty("number-of-seats", Integer.parseInt(form.getOrDefault("data[attributes[number-of-seats]]", "2")));
        reservation.addProperty("discount", Float.parseFloat(form.getOrDefault("data[attributes[discount]]", "0")));
        reservation.addProperty("code", String.format("RSV-%04d", nextReservationId));
        String reservedOn = form.get("data[attributes[reserved-on]]");
        reservation.addProperty("reserved-on", reservedOn == null ? format(ZonedDateTime.now())
                : format(parseFilterDate(reservedOn).toZonedDateTime()));
        data.getAsJsonArray("reservations").add(reservation);
        notifyBranch("reservation-created", reservation);
        return single(reservationEntity(reservation), null);
    }

    private void notifyBranch(String event, JsonObject reservation) {
        if (pusher == null) return;
        JsonObject payload = new JsonObject();
        payload.addProperty("reservation-id", id(reservation));
        payload.addProperty("table-address-id", reservation.get("table-address").getAsString());
        events.add(new String[] {"private-table-addresses-" + reservation.get("table-address").getAsString(), event, gson.toJson(payload)});
    }

    // ---- customers ----

    private JsonObject customers(JsonObject account, Map<String, String> query) {
        List<JsonObject> reservations = branchReservations(account, query.getOrDefault("filter[reservations.table-address.id]", ""));
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject customer : list("customer-profiles")) {
            List<JsonObject> own = reservations.stream()
                    .filter(r -> r.get("customer").getAsString().equals(id(customer))).collect(Collectors.toList());
            if (own.isEmpty()) continue;
            JsonObject attributes = copy(customer, "first-name", "last-name", "contact-number", "email");
            attributes.addProperty("reservations-count", own.size());
            own.stream().filter(r -> r.get("status").getAsString().equals("attended"))
                    .map(r -> r.get("reserved-on").getAsString()).max(String::compareTo)
                    .ifPresent(last -> attributes.addProperty("last-attended-reservation-at", last));
            matches.add(entity("customer-profiles", id(customer), attributes));
        }
        JsonArray entities = new JsonArray();
        page(matches, query).forEach(entities::add);
        int seats = reservations.stream().mapToInt(r -> r.get("number-of-seats").getAsInt()).sum();
        return multi(entities, null, meta(matches.size(), seats, query));
    }

    // ---- JSON:API shapes ----

    private static <T> List<T> page(List<T> all, Map<String, String> query) {
        int size = pageSize(query);
        int number = pageNumber(query);
        int from = Math.min(all.size(), (number - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static int pageSize(Map<String, String> query) {
        return Math.max(1, Integer.parseInt(query.getOrDefault("page[size]", "10")));
    }

    private static int pageNumber(Map<String, String> query) {
        return Math.max(1, Integer.parseInt(query.getOrDefault("page[number]", "1")));
    }

    private static JsonObject meta(int count, int seats, Map<String, String> query) {
        int size = pageSize(query);
        int number = pageNumber(query);
        int last = Math.max(1, (count + size - 1) / size);
        JsonObject page = new JsonObject();
        page.addProperty("number", number);
        page.addProperty("size", size);
        page.addProperty("first", 1);
        page.addProperty("last", last);
        page.addProperty("prev", number > 1 ? number - 1 : 0);
        page.addProperty("next", number < last ? number + 1 : 0);
        page.addProperty("total", last);
        JsonObject meta = new JsonObject();
        meta.addProperty("count", String.valueOf(count));
        meta.addProperty("number-of-seats", String.valueOf(seats));
        meta.add("page", page);
        return meta;
    }

    private static JsonObject single(JsonObject entity, Map<String, JsonObject> included) {
        JsonObject body = new JsonObject();
        body.add("data", entity);
        body.add("included", included(included));
        return body;
    }

    private static JsonObject multi(JsonArray entities, Map<String, JsonObject> included, JsonObject meta) {
        JsonObject body = new JsonObject();
        body.add("data", entities);
        body.add("included", included(included));
        if (meta != null) body.add("meta", meta);
        return body;
    }

    private static JsonArray included(Map<String, JsonObject> included) {
        JsonArray array = new JsonArray();
        if (included != null) included.values().forEach(array::add);
        return array;
    }

    private static JsonObject entity(String type, String id, JsonObject attributes) {
        JsonObject entity = reference(type, id);
        entity.add("attributes", attributes);
        return entity;
    }

    private static JsonObject reference(String type, String id) {
        JsonObject entity = new JsonObject();
        entity.addProperty("type", type);
        entity.addProperty("id", id);
        return entity;
    }

    private static JsonObject relation(String type, String id) {
        JsonObject relation = new JsonObject();
        relation.add("data", reference(type, id));
        return relation;
    }

    private static JsonObject copy(JsonObject source, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (source.has(key)) copy.add(key, source.get(key));
        }
        return copy;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        data.getAsJsonArray(name).forEach(e -> items.add(e.getAsJsonObject()));
        return items;
    }

    private JsonObject byId(String name, String id) {
        return list(name).stream().filter(e -> id(e).equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Not found", "No " + name + " " + id + "."));
    }

    private static String id(JsonObject object) {
        return object.get("id").getAsString();
    }
}
