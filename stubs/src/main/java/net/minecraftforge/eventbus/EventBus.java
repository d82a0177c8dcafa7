// Stand-in for Forge 1.20.1 (not the real host): event bus calling @SubscribeEvent methods and added consumers.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /** Either a reflected method (type known) or a consumer (type learned from rejections). */
    private record Listener(Class<?> type, Object target, Method method, Consumer<Event> consumer,
                            Set<Class<?>> rejected) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    public EventBus() {
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        Method[] methods = cls.getDeclaredMethods();
        // Listeners run in method-name order here, where Forge orders them by the priority set in
        // @SubscribeEvent.
        Arrays.sort(methods, Comparator.comparing(Method::getName).thenComparing(Method::toString));
        for (Method m : methods) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) {
                continue;
            }
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method must take one Event: " + m);
            }
            m.setAccessible(true);
            listeners.add(new Listener(params[0], isClass ? null : target, m, null, null));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // Forge reads the event type from the consumer's generic type; this stub offers every
        // event and learns which classes the consumer rejects.
        listeners.add(new Listener(Event.class, null, null, (Consumer<Event>) listener, new HashSet<>()));
    }

    /** Calls every listener taking the event, in registration order; a cancelled event reaches no later listener. */
    @Override
    public boolean post(Event event) {
        for (Listener l : List.copyOf(listeners)) {
            // Forge still delivers a cancelled event to listeners marked receiveCanceled; this
            // stub stops at once.
            if (event.isCanceled()) {
                break;
            }
            if (!l.type().isInstance(event)) {
                continue;
            }
            if (l.method() != null) {
                invoke(l, event);
            } else if (!l.rejected().contains(event.getClass())) {
                accept(l, event);
            }
        }
        return event.isCanceled();
    }

    private static void invoke(Listener l, Event event) {
        try {
            l.method().invoke(l.target(), event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) {
                throw r;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** The method reference's checkcast sits in a hidden frame, so a type mismatch looks thrown from here. */
    private static void accept(Listener l, Event event) {
        try {
            l.consumer().accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            if (trace.length == 0 || !trace[0].getClassName().equals(EventBus.class.getName())) {
                throw e;
            }
            l.rejected().add(event.getClass());
        }
    }
}
