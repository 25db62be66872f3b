/*
 * Stand-in for the bank's REST server (tests and local runs only): support tasks. A client opens
 * a task (subject, text, uploaded attachments), lists its tasks (companies, statuses, period,
 * search, pages), reads and extends its chat, and withdraws a task. The stand-in's support desk
 * registers each task and answers status changes; the task status follows the chat.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class SupportHandlers {
    private static final String API = "/vbo-api/api/v2/support";
    static final String OPEN = "Открыта", IN_WORK = "В работе", CLARIFY = "Требует уточнения", DONE = "Выполнена", CLOSED = "Закрыта", CANCELED = "Отменена";
    private static final List<String> STATUSES = List.of(OPEN, IN_WORK, CLARIFY, DONE, CLOSED, CANCELED);
    private static final List<String> ENUM = List.of("OPEN", "IN_WORK", "NEED_CLARIFICATION", "COMPLETED", "CLOSED", "CANCELED");
    static final String DESK = "Специалист техподдержки";

    private SupportHandlers() {}

    static void register(BankServer s) {
        s.on("GET", API + "/documents", SupportHandlers::list);
        s.on("POST", API + "/tasks", SupportHandlers::create);
        s.on("PUT", API + "/tasks", SupportHandlers::send);
        s.on("DELETE", API + "/tasks", SupportHandlers::remove);
        s.on("GET", API + "/history", SupportHandlers::history);
        s.on("POST", API + "/attachments", SupportHandlers::upload);
        s.on("GET", API + "/attachments", SupportHandlers::download);
    }

    private static String now() {
        return BankState.iso(LocalDateTime.now().withNano(0));
    }

    /** Adds a chat entry to a task; the task takes its status and change time. */
    static void message(BankState st, JsonObject task, String editor, long editorId, String text, String status, String statusComment, String files) {
        JsonArray fileComment = new JsonArray();
        if (files != null) for (String id : files.split(",")) {
            if (id.isBlank()) continue;
            JsonObject f = st.records("supportFile").get(Long.parseLong(id.trim()));
            if (f == null) continue;
            fileComment.add(Json.tree(Json.obj("id", id.trim(), "name", Json.str(f, "name"), "User", editor, "Date", now())));
        }
        task.addProperty("status", status);
        task.addProperty("changed", now());
        if (text != null && !text.isEmpty()) task.addProperty("comments", text);
        task.getAsJsonArray("chat").add(Json.tree(Json.obj("date", now(), "status", status, "comments", text == null ? "" : text,
                "name", Json.str(task, "name"), "descriptions", Json.str(task, "description"), "isPublic", true, "editor", editor,
                "statusId", STATUSES.indexOf(status) + 1, "editorId", editorId, "statusComment", statusComment,
                "addedFiles", files == null || files.isEmpty() ? null : files, "fileComment", fileComment)));
    }

    static JsonObject newTask(BankState st, BankState.User u, long companyId, String subject, String description, String files) {
        long id = st.nextId();
        JsonObject t = Json.tree(Json.obj("id", id, "companyId", companyId, "userId", u.userId, "name", subject, "description", description,
                "status", OPEN, "comments", description, "created", now(), "changed", now(), "files", files == null ? "" : files));
        t.add("chat", new JsonArray());
        st.records("task").put(id, t);
        message(st, t, u.fio, u.userId, description, OPEN, null, files);
        message(st, t, DESK, 1, "Обращение № " + id + " зарегистрировано и передано специалисту", IN_WORK, "Принято в работу", null);
        return t;
    }

    static void seed(BankState st) {
        BankState.User u = st.users.get("user");
        JsonObject t = newTask(st, u, 1, "Не приходит выписка на e-mail", "Настроил периодическую выписку, но письма не приходят.", null);
        message(st, t, DESK, 1, "Уточните, пожалуйста, адрес e-mail, указанный в настройке выписки.", CLARIFY, "Нужны уточнения", null);
    }

    private static JsonObject task(Call c, Long id) {
        JsonObject t = id == null ? null : c.state.records("task").get(id);
        if (t == null || !c.user().companyIds.contains(Json.lng(t, "companyId"))) throw new Call.Denied(404, "Обращение не найдено: " + id);
        return t;
    }

    private static Object list(Call c) {
        List<Long> companies = new ArrayList<>();
        for (String s : (c.q("companiesIds") == null ? "" : c.q("companiesIds")).split(",")) if (!s.isBlank()) companies.add(c.company(Long.parseLong(s.trim())).id);
        if (companies.isEmpty()) companies.addAll(c.user().companyIds);
        List<String> statuses = new ArrayList<>();
        for (String s : (c.q("Statuses") == null ? "" : c.q("Statuses")).split(",")) {
            if (s.isBlank()) continue;
            s = s.trim();
            statuses.add(ENUM.contains(s) ? STATUSES.get(ENUM.indexOf(s)) : s.matches("\\d+") && Integer.parseInt(s) - 1 < STATUSES.size() ? STATUSES.get(Math.max(0, Integer.parseInt(s) - 1)) : s);
        }
        LocalDate from = NotificationHandlers.date(c.q("beginDate")), to = NotificationHandlers.date(c.q("endDate"));
        String search = c.q("search") == null ? "" : c.q("search").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : c.state.records("task").values()) {
            LocalDate d = LocalDate.parse(Json.str(t, "created").substring(0, 10));
            if (!companies.contains(Json.lng(t, "companyId")) || !statuses.isEmpty() && !statuses.contains(Json.str(t, "status"))) continue;
            if (from != null && d.isBefore(from) || to != null && d.isAfter(to)) continue;
            if (!search.isEmpty() && !(Json.str(t, "name") + " " + Json.str(t, "description") + " " + Json.lng(t, "id")).toLowerCase().contains(search)) continue;
            found.add(t);
        }
        found.sort((a, b) -> Json.str(b, "created").compareTo(Json.str(a, "created")));
        Long ps = c.ql("pageSize"), pg = c.ql("Page");
        int size = ps == null || ps < 1 ? 20 : ps.intValue(), page = pg == null || pg < 1 ? 1 : pg.intValue();
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject t = found.get(i);
            out.add(Json.obj("id", Json.lng(t, "id"), "companyId", Json.lng(t, "companyId"), "name", Json.str(t, "name"), "status", Json.str(t, "status"),
                    "comments", Json.str(t, "comments"), "created", Json.str(t, "created"), "changed", Json.str(t, "changed"),
                    "files", Json.str(t, "files"), "description", Json.str(t, "description")));
        }
        return Json.ok(Json.obj("arrayData", out, "totalElements", found.size(), "pageNumber", page, "pageSize", size));
    }

    private static String files(Call c, String files) {
        if (files == null) return "";
        for (String id : files.split(",")) {
            if (id.isBlank()) continue;
            JsonObject f = c.state.records("supportFile").get(Long.parseLong(id.trim()));
            if (f == null || Json.lng(f, "userId") != c.user().userId) throw new Call.Denied(400, "Вложение не найдено: " + id);
        }
        return files;
    }

    private static Object create(Call c) {
        JsonObject b = c.body();
        BankState.Company co = c.company(Long.parseLong(Json.str(b, "companyId")));
        if (ContractorHandlers.blank(Json.str(b, "subject")) || ContractorHandlers.blank(Json.str(b, "description")))
            throw new Call.Denied(400, "Укажите тему и текст обращения");
        JsonObject t = newTask(c.state, c.user(), co.id, Json.str(b, "subject").trim(), Json.str(b, "description").trim(), files(c, Json.str(b, "files")));
        return Json.ok(Json.obj("id", Json.lng(t, "id")));
    }

    /** A client message; one that disagrees with a resolved task, or answers a question, puts it back to work. */
    private static Object send(Call c) {
        JsonObject b = c.body();
        JsonObject t = task(c, Json.lng(b, "TaskId"));
        String status = Json.str(t, "status");
        if (CANCELED.equals(status) || CLOSED.equals(status)) throw new Call.Denied(409, "Обращение закрыто");
        String text = Json.str(b, "Comment"), files = files(c, Json.str(b, "Files"));
        if (ContractorHandlers.blank(text) && files.isEmpty()) throw new Call.Denied(400, "Пустое сообщение");
        boolean reopen = !ContractorHandlers.blank(Json.str(b, "NotAgree")) || CLARIFY.equals(status);
        message(c.state, t, c.user().fio, c.user().userId, text, reopen ? IN_WORK : status, reopen ? "Возвращено в работу" : null, files);
        return Json.ok(null);
    }

    private static Object remove(Call c) {
        JsonObject b = c.body();
        JsonObject t = task(c, Json.lng(b, "taskId"));
        if (CANCELED.equals(Json.str(t, "status"))) throw new Call.Denied(409, "Обращение уже отменено");
        message(c.state, t, c.user().fio, c.user().userId, Json.str(b, "comment"), CANCELED, "Отозвано клиентом", null);
        return Json.ok(null);
    }

    private static Object history(Call c) {
        JsonObject t = task(c, c.ql("taskid"));
        JsonArray chat = t.getAsJsonArray("chat");
        List<Object> out = new ArrayList<>();
        if ("true".equals(c.q("onlystatus"))) out.add(chat.get(chat.size() - 1));
        else chat.forEach(out::add);
        return Json.ok(out);
    }

    private static Object upload(Call c) {
        JsonObject b = c.body();
        String name = Json.str(b, "fileName"), bytes = Json.str(b, "fileBytes");
        if (ContractorHandlers.blank(name) || bytes == null) throw new Call.Denied(400, "Нет файла");
        int size = Base64.getMimeDecoder().decode(bytes).length;
        if (size > 10 * 1024 * 1024) throw new Call.Denied(413, "Файл больше 10 МБ");
        long id = c.state.nextId();
        c.state.records("supportFile").put(id, Json.tree(Json.obj("id", id, "name", name, "data", bytes, "size", size, "userId", c.user().userId)));
        return Json.ok(Json.obj("fileTokens", String.valueOf(id), "fileBody", null, "fileName", name));
    }

    private static Object download(Call c) {
        JsonObject f = c.state.records("supportFile").get(c.ql("fileid") == null ? -1L : c.ql("fileid"));
        if (f == null) throw new Call.Denied(404, "Файл не найден");
        boolean mine = Json.lng(f, "userId") == c.user().userId;
        for (JsonObject t : c.state.records("task").values())
            mine |= c.user().companyIds.contains(Json.lng(t, "companyId")) && ("," + Json.str(t, "files") + ",").contains("," + Json.lng(f, "id") + ",");
        if (!mine) throw new Call.Denied(404, "Файл не найден");
        return Json.ok(Json.obj("fileTokens", Json.str(f, "id"), "fileBody", Json.str(f, "data"), "fileName", Json.str(f, "name")));
    }
}
