/*
 * Base callback that captures the concrete type argument T of its subclass at construction and
 * hands decoded results to onSuccess. It must be subclassed with a concrete type, such as an
 * anonymous new GsonResponseHandler<Foo>(){}, so that T can be recovered by reflection.
 */
package com.lanvora.app.http.response;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GsonResponseHandler<T> implements IResponseHandler {

    Type mType;

    public GsonResponseHandler() {
        // Reads T from the subclass's generic superclass declaration
        Type superclass = getClass().getGenericSuperclass();
        // A direct superclass that is a plain Class means the subclass gave no type argument, so T
        // cannot be recovered.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // canonicalize turns the reflected type into Gson's own Type form, which getType then
        // returns.
        this.mType = $Gson$Types.canonicalize(
                ((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public final Type getType() {
        return mType;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }

    public abstract void onSuccess(int code, T response);

}
