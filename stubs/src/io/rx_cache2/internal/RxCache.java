// Stand-in for RxCache: provider interfaces backed by JSON records on disk, one file per provider method and DynamicKey.
package io.rx_cache2.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;

/**
 * A provider method takes (Observable source, DynamicKey, EvictProvider) and returns an Observable
 * of the same type. An unexpired record is served without subscribing to the source, unless the
 * call evicts it; otherwise the source's values are stored and passed on. If the source fails and
 * a record exists (even an evicted or expired one), the record is served instead of the error, so
 * cached screens still load offline.
 */
public final class RxCache {
    private static final String EXPIRES = "expires";
    private static final String DATA = "data";

    private final File mDirectory;
    private final Gson mGson;

    private RxCache(File directory, Gson gson) {
        this.mDirectory = directory;
        this.mGson = gson;
    }

    /** A proxy of the provider interface. */
    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return "RxCache provider " + providers.getName();
                    }
                }
                return provide(method, args);
            }
        });
    }

    /** Deletes every record; runs when subscribed. */
    public Observable<?> evictAll() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                deleteRecords("");
                return Boolean.TRUE;
            }
        });
    }

    private Observable<Object> provide(Method method, Object[] args) {
        Observable<Object> source = null;
        DynamicKey dynamicKey = null;
        EvictProvider evictProvider = null;
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Observable) source = castObservable(arg);
                else if (arg instanceof DynamicKey) dynamicKey = (DynamicKey) arg;
                else if (arg instanceof EvictProvider) evictProvider = (EvictProvider) arg;
            }
        }
        if (source == null) {
            throw new IllegalArgumentException(method.getName() + " needs an Observable source argument");
        }
        final String provider = method.getName() + "$";
        final String key = provider + encode(dynamicKey == null ? "" : String.valueOf(dynamicKey.getDynamicKey()));
        final boolean evict = evictProvider != null && evictProvider.evict();
        final boolean evictWholeProvider = evict && (!(evictProvider instanceof EvictDynamicKey) || dynamicKey == null);
        final Type type = elementType(method);
        LifeCache life = method.getAnnotation(LifeCache.class);
        final long lifeMillis = life == null ? 0 : life.timeUnit().toMillis(life.duration());
        final Observable<Object> loader = source;

        return Observable.defer(new Callable<ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> call() {
                if (evictWholeProvider) deleteRecordsExcept(provider, key);
                JsonObject record = readRecord(key);
                final Object stored = record == null ? null : value(record, type);
                if (!evict && stored != null && !expired(record)) {
                    return Observable.just(stored);
                }
                return loader
                        .doOnNext(new Consumer<Object>() {
                            @Override
                            public void accept(Object value) {
                                writeRecord(key, value, type, lifeMillis);
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<Object>>() {
                            @Override
                            public ObservableSource<Object> apply(Throwable t) {
                                // This stub always falls back to a stored record here, even an
                                // expired or evicted one, while the library serves expired data on
                                // a failing loader only when its builder turned on
                                // useExpiredDataIfLoaderNotAvailable, and otherwise passes the
                                // error on.
                                return stored != null ? Observable.just(stored) : Observable.error(t);
                            }
                        });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Observable<Object> castObservable(Object o) {
        return (Observable<Object>) o;
    }

    /** T of the method's Observable<T> return type. */
    private static Type elementType(Method method) {
        Type returnType = method.getGenericReturnType();
        if (returnType instanceof ParameterizedType) {
            return ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    private static String encode(String key) {
        try {
            return URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean expired(JsonObject record) {
        long expires = record.has(EXPIRES) ? record.get(EXPIRES).getAsLong() : 0;
        return expires != 0 && System.currentTimeMillis() > expires;
    }

    private Object value(JsonObject record, Type type) {
        try {
            JsonElement data = record.get(DATA);
            return data == null || data.isJsonNull() ? null : mGson.fromJson(data, type);
        } catch (RuntimeException e) {
            return null; // a record from an older shape of the class is treated as missing
        }
    }

    private synchronized JsonObject readRecord(String key) {
        File file = new File(mDirectory, key);
        if (!file.isFile()) return null;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return mGson.fromJson(reader, JsonObject.class);
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
    }

    private synchronized void writeRecord(String key, Object value, Type type, long lifeMillis) {
        JsonObject record = new JsonObject();
        record.addProperty(EXPIRES, lifeMillis == 0 ? 0 : System.currentTimeMillis() + lifeMillis);
        record.add(DATA, mGson.toJsonTree(value, type));
        mDirectory.mkdirs();
        File tmp = new File(mDirectory, key + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            mGson.toJson(record, writer);
        } catch (IOException e) {
            tmp.delete();
            return; // not cached this time; the value is still passed on
        }
        if (!tmp.renameTo(new File(mDirectory, key))) tmp.delete();
    }

    private synchronized void deleteRecords(String prefix) {
        deleteRecordsExcept(prefix, null);
    }

    private synchronized void deleteRecordsExcept(String prefix, String keep) {
        File[] files = mDirectory.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(prefix) && !name.equals(keep)) file.delete();
        }
    }

    public static final class Builder {
        /** Records are kept as JSON files in directory, written and read with gson. */
        public RxCache persistence(File directory, Gson gson) {
            // The library's builder takes a JolyglotGenerics serializer here rather than a Gson,
            // and it also offers settings such as setMaxMBPersistenceCache and
            // useExpiredDataIfLoaderNotAvailable, which this stub lacks; records here have no size
            // limit.
            if (directory == null || gson == null) throw new IllegalArgumentException("directory and gson are required");
            return new RxCache(directory, gson);
        }
    }
}
