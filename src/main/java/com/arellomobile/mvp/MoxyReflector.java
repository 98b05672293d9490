package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry Moxy's annotation processor would generate into the app, written by hand: it finds
 * a presenter's view state, a view's presenter binders and the shared strategy instances by the
 * names the processor gives those classes (the suffixes in {@link MvpProcessor}).
 */
public final class MoxyReflector {
    private static final Map<Class<?>, Object> sStrategies = new ConcurrentHashMap<>();

    MoxyReflector() {
    }

    /**
     * A new view state for the presenter: from its {@code $$ViewStateProvider} when it has one,
     * else the {@code $$State} of the view type the presenter is declared with; null when neither
     * exists.
     */
    public static Object getViewState(Class<?> presenterClass) {
        Object provider = newInstance(presenterClass.getName() + MvpProcessor.VIEW_STATE_PROVIDER_SUFFIX);
        if (provider instanceof ViewStateProvider) {
            return ((ViewStateProvider) provider).getViewState();
        }
        Class<?> view = viewTypeOf(presenterClass);
        Object state = view == null ? null : newInstance(view.getName() + MvpProcessor.VIEW_STATE_SUFFIX);
        if (state == null && view != null) {
            // Some views declare their state as a nested class named State.
            state = newInstance(view.getName() + "$State");
        }
        return state instanceof MvpViewState ? state : null;
    }

    /**
     * The binders of the class's own presenter fields followed by those of its superclasses, or
     * null when the class declares none (the processor then asks the superclass).
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        Object own = binderOf(delegated);
        if (own == null) {
            return null;
        }
        List<Object> binders = new ArrayList<>();
        binders.add(own);
        for (Class<?> c = delegated.getSuperclass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Object binder = binderOf(c);
            if (binder != null) {
                binders.add(binder);
            }
        }
        return binders;
    }

    /** One instance of each strategy class, shared by all view states. */
    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.computeIfAbsent(strategyClass, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Unable to create state strategy: " + c, e);
            }
        });
    }

    private static Object binderOf(Class<?> c) {
        Object binder = newInstance(c.getName() + MvpProcessor.PRESENTER_BINDER_SUFFIX);
        if (binder == null) {
            // Some views declare their binder as a nested class named PresentersBinder.
            binder = newInstance(c.getName() + "$PresentersBinder");
        }
        return binder instanceof PresenterBinder ? binder : null;
    }

    /** The view type argument of MvpPresenter, followed through the presenter's superclasses. */
    private static Class<?> viewTypeOf(Class<?> presenterClass) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = presenterClass;
        while (c != null && c != MvpPresenter.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw = sup instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) sup).getRawType() : (Class<?>) sup;
            if (sup instanceof ParameterizedType && raw != null) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    bound.put(vars[i], arg instanceof TypeVariable ? bound.get(arg) : arg);
                }
            }
            c = raw;
        }
        if (c == null) {
            return null;
        }
        Type view = bound.get(MvpPresenter.class.getTypeParameters()[0]);
        if (view instanceof ParameterizedType) {
            view = ((ParameterizedType) view).getRawType();
        }
        return view instanceof Class ? (Class<?>) view : null;
    }

    private static Object newInstance(String className) {
        try {
            Class<?> c = Class.forName(className, true, MoxyReflector.class.getClassLoader());
            return c.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create " + className, e);
        }
    }
}
