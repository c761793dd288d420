// Part of the backend stand-in: the answers for one area of the app.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The map: the city's tax service points with their address, coordinates, phones, opening hours
 * and buses. The app sorts them by distance itself.
 */
class MapApi {

    static void register(Backend backend) {
        backend.on("get_map_mark_point", request -> {
            JSONArray points = backend.data.getJSONArray("map_points");
            if (points == null || points.isEmpty()) {
                return Backend.error(10000, "暂无网点");
            }
            JSONObject answer = Backend.ok();
            answer.put("items", points);
            return answer;
        });
    }
}
