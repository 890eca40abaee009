/*
 * Profile checks against the Environment of the context kept by ApplicationContextHolder, with
 * shortcuts for whether a production profile is active.
 */
package dev.solbevik.veronica.core.util;

import dev.solbevik.veronica.core.infrastructure.ApplicationContextHolder;

import org.springframework.context.ApplicationContext;
import org.springframework.core.env.Environment;
import org.springframework.core.env.Profiles;

/**
 * Environment utilities.
 * */
public final class ProfilesUtils {

    /**
     * Matching is any-of: either prod or production being active makes isProd true.
     */
    private final static String[] productionProfiles = {"prod", "production"};

    private ProfilesUtils(){}

    public static boolean isProd() {
        return acceptsProfiles(productionProfiles);
    }

    public static boolean isNotProd() {
        return !isProd();
    }

    public static boolean acceptsProfiles(String... profiles) {
        // Profiles.of also accepts profile expressions such as !prod or prod & eu.
        return acceptsProfiles(Profiles.of(profiles));
    }

    public static boolean acceptsProfiles(Profiles profiles) {
        Environment env = getEnvironment();
        return env.acceptsProfiles(profiles);
    }

    /**
     * Fetched from the holder on each call rather than cached.
     */
    static Environment getEnvironment() {
        ApplicationContext context = ApplicationContextHolder.getContext();
        return context.getEnvironment();
    }
}
