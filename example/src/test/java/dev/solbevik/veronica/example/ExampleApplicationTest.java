/*
 * Boots the whole example application with MockMvc and records the application events it
 * publishes. It adds one controller that returns a bare string. The tests check three things:
 * successful BizResponse bodies gain a path and timestamp, exceptions become error bodies with
 * matching events, and the static helpers BeanProxies and ProfilesUtils read the same context that
 * injection uses.
 */
package dev.solbevik.veronica.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import dev.solbevik.veronica.commons.web.BizException;
import dev.solbevik.veronica.core.BeanProxies;
import dev.solbevik.veronica.core.event.ControllerErrorEvent;
import dev.solbevik.veronica.core.util.ProfilesUtils;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Runs the example through the context that Spring Boot builds from the starter's imports file.
 */
@SpringBootTest
@AutoConfigureMockMvc
@RecordApplicationEvents
@Import(ExampleApplicationTest.PlainController.class)
class ExampleApplicationTest {

    /**
     * Returns a plain String so the test can show that bodies other than BizResponse are written
     * unchanged.
     */
    @RestController
    static class PlainController {
        @GetMapping("/plain")
        String plain() {
            return "plain";
        }
    }

    @Autowired
    private MockMvc mvc;

    @Autowired
    private ApplicationEvents events;

    @Autowired
    private LockedService lockedService;

    @Autowired
    private ConfigurableEnvironment environment;

    @Test
    void successGetsPathAndTimestamp() throws Exception {
        // The greeting is expected as the message, and path and timestamp are filled in for this
        // request.
        mvc.perform(get("/hello").param("name", "Ann"))
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.message").value("Hello, Ann"))
                .andExpect(jsonPath("$.path").value("/hello"))
                .andExpect(jsonPath("$.timestamp").isNotEmpty());
        // A body other than BizResponse is written as it is.
        mvc.perform(get("/plain")).andExpect(content().string("plain"));
    }

    @Test
    void exceptionsBecomeErrorResponsesAndEvents() throws Exception {
        // A whitespace-only name fails the controller's hasText check, so the body carries
        // NAME_BLANK's code and text.
        mvc.perform(get("/hello").param("name", " "))
                .andExpect(jsonPath("$.code").value(40001))
                .andExpect(jsonPath("$.error").value("name must not be blank"))
                .andExpect(jsonPath("$.path").value("/hello"));
        // With name missing, the failure is not a BizException, so the body falls back to code 1
        // and the default server-error text.
        mvc.perform(get("/hello"))
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.error").value("服务器异常"));

        // Events.publish, called by the advice, hands the event to the context's listeners.
        List<ControllerErrorEvent> published = events.stream(ControllerErrorEvent.class).toList();
        // Exactly two requests failed, and the events follow request order: first the
        // BizException, then the other failure.
        assertEquals(2, published.size());
        assertInstanceOf(BizException.class, published.get(0).getException());
        assertFalse(published.get(1).getException() instanceof BizException);
    }

    @Test
    void helpersReadTheHeldContext() {
        // Lookup by type and lookup by bean name must both return the same instance that was
        // injected.
        assertSame(lockedService, BeanProxies.get(LockedService.class));
        assertSame(lockedService, BeanProxies.get("lockedService", LockedService.class));

        // The test runs with no prod profile active.
        assertFalse(ProfilesUtils.isProd());
        assertTrue(ProfilesUtils.isNotProd());
        // The active profiles are saved here and restored in the finally block, so that later
        // tests sharing this context do not see prod.
        String[] active = environment.getActiveProfiles();
        environment.setActiveProfiles("prod");
        try {
            assertTrue(ProfilesUtils.isProd());
            assertFalse(ProfilesUtils.isNotProd());
            // With several names, the check passes if any of them is active.
            assertTrue(ProfilesUtils.acceptsProfiles("dev", "prod"));
            // Read as a profile expression, "prod & dev" needs both profiles, so prod alone does
            // not match.
            assertFalse(ProfilesUtils.acceptsProfiles("prod & dev"));
        } finally {
            environment.setActiveProfiles(active);
        }
    }
}
