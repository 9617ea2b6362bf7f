/*
 * Callable that returns a JsonResult around a newly created, empty JSONObject on each call.
 */
package app.core;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class JsonResultCallable implements Callable {

    public final JsonSource source;

    public JsonResultCallable(JsonSource source) {

        this.source = source;
    }

    @Override
    public final Object call() {

        JSONObject object = new JSONObject();

        return new JsonResult(object);
    }


}
