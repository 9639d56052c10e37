// Stand-in for Forge's event bus.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Map.Entry<Method, Object>> handlers = new ArrayList<>();

        public void register(Object target) {
            boolean isClass = target instanceof Class;
            for (Method method : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                    handlers.add(Map.entry(method, target));
                }
            }
        }

        /**
         * Every matching handler runs in registration order; Forge's bus also honours priorities
         * and skips cancelled events for handlers that do not receive them.
         */
        public void post(Event event) {
            for (Map.Entry<Method, Object> handler : handlers) {
                Method method = handler.getKey();
                try {
                    if (method.getParameterTypes()[0].isInstance(event)) method.invoke(handler.getValue(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
