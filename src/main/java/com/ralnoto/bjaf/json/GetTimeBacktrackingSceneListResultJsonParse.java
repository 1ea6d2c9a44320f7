package com.ralnoto.bjaf.json;

import java.util.List;

/**
 * 时光回溯场景列表返回体 (v1/app/list). code 2600 means success.
 */
public class GetTimeBacktrackingSceneListResultJsonParse extends MrBaseResultJsonParse {

    /**
     * code : 2600
     * data : {"scenes":[{"id":"...","did":1,"uid":2,"ctrl":0,"create":1600000000,"scene":{"type":"video","end":1600086400}}]}
     */

    private DataBean data;

    /**
     * Read data only when code is 2600; any other code is not a success.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null or empty when the device has no scene.
         */
        private List<TimeSceneListDataBean> scenes;

        public List<TimeSceneListDataBean> getScenes() {
            // Check for both null and empty before iterating.
            return scenes;
        }
    }
}
