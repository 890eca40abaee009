/*
 * Static lookups of beans from the context kept by ApplicationContextHolder, so code outside
 * Spring injection can fetch beans by type, or by name and type.
 */
package dev.solbevik.veronica.core;

import dev.solbevik.veronica.core.infrastructure.ApplicationContextHolder;

import org.springframework.context.ApplicationContext;

/**
 * The most essential entrance to get spring bean object.
 * */
public final class BeanProxies {

    private BeanProxies(){}

    public static <T> T get(Class<T> tClass) {
        ApplicationContext context = ApplicationContextHolder.getContext();
        return context.getBean(tClass);
    }

    /**
     * Looks up by name and checks the bean against the given type, which tells beans apart when
     * several share one type.
     */
    public static <T> T get(String tName, Class<T> tClass) {
        ApplicationContext context = ApplicationContextHolder.getContext();
        return context.getBean(tName, tClass);
    }
}
