// Part of the backend stand-in (see StandInBackend): the smart-home endpoint, which binds one of
// the user's rooms to its home in the smart-home cloud (that cloud is stubs/tuya-sdk); the room
// then carries tuya_home_id.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

public class TuyaRoutes implements Routes {
    @Override
    public void register(Api api) {
        final Store s = api.store();

        api.post("/user/tuya/bind", req -> {
            String phone = req.user().getString("user_phone");
            JSONObject ur = s.find(s.userRooms, "uid", req.param("room_uid"));
            if (ur == null || !phone.equals(ur.getString("phone"))) {
                throw new ApiException(1104, "房间不存在");
            }
            long homeId;
            try {
                homeId = Long.parseLong(req.param("tuya_home_id"));
            } catch (Exception e) {
                throw new ApiException(1001, "tuya_home_id 无效");
            }
            ur.put("tuya_home_id", homeId);
            return null;
        });
    }
}
