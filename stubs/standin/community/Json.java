/*
 * Stand-in for the app's backend: the reply envelopes its beans read (code/message/data, and the
 * two paging shapes). The real server can't be had here.
 */
package standin.community;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

    private Json() {
    }

    /** A JSON object from alternating keys and values, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return obj("code", 200, "message", "success", "data", data);
    }

    static Map<String, Object> ok() {
        return obj("code", 200, "message", "success", "data", null);
    }

    static Map<String, Object> fail(int code, String message) {
        return obj("code", code, "message", message, "data", null);
    }

    static <T> List<T> slice(List<T> all, int pageNumber, int pageSize) {
        int page = Math.max(1, pageNumber);
        int size = pageSize <= 0 ? 10 : pageSize;
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return new ArrayList<>(all.subList(from, to));
    }

    /** Page in the PageHelper form the community beans read: list, isLastPage, total, pageNum, ... */
    static Map<String, Object> page(List<?> all, int pageNumber, int pageSize) {
        int page = Math.max(1, pageNumber);
        int size = pageSize <= 0 ? 10 : pageSize;
        int pages = (all.size() + size - 1) / size;
        List<?> list = slice(all, page, size);
        boolean last = page >= pages;
        Map<String, Object> m = obj("pageNum", page, "pageSize", size, "size", list.size(),
                "startRow", list.isEmpty() ? 0 : (page - 1) * size + 1,
                "endRow", list.isEmpty() ? 0 : (page - 1) * size + list.size(),
                "total", all.size(), "pages", pages, "list", list,
                "prePage", page > 1 ? page - 1 : 0, "nextPage", last ? 0 : page + 1,
                "isFirstPage", page == 1, "isLastPage", last,
                "hasPreviousPage", page > 1, "hasNextPage", !last,
                "navigatePages", 8, "firstPage", pages > 0 ? 1 : 0, "lastPage", pages,
                "navigateFirstPage", pages > 0 ? 1 : 0, "navigateLastPage", pages);
        List<Integer> nums = new ArrayList<>();
        for (int i = 1; i <= pages; i++) {
            nums.add(i);
        }
        m.put("navigatepageNums", nums);
        return m;
    }

    /** Page in the Spring Data form the capture beans read: content, last, first, totalElements. */
    static Map<String, Object> springPage(List<?> all, int pageNumber, int pageSize) {
        int page = Math.max(1, pageNumber);
        int size = pageSize <= 0 ? 10 : pageSize;
        int pages = (all.size() + size - 1) / size;
        List<?> list = slice(all, page, size);
        return obj("content", list, "last", page >= pages, "first", page == 1,
                "totalElements", all.size(), "totalPages", pages, "number", page - 1,
                "size", size, "numberOfElements", list.size(), "empty", list.isEmpty());
    }
}
