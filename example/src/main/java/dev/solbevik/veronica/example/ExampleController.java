/*
 * Sample REST endpoints. /hello greets by name or throws a BizException for a blank name.
 * /locked/{id} calls LockedService, which runs under the Redis lock. A listener logs each
 * ControllerErrorEvent published for a failed request.
 */
package dev.solbevik.veronica.example;

import dev.solbevik.veronica.commons.web.BizException;
import dev.solbevik.veronica.commons.web.BizResponse;
import dev.solbevik.veronica.commons.web.Responses;
import dev.solbevik.veronica.core.event.ControllerErrorEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.event.EventListener;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController {

    private final Log logger = LogFactory.getLog(getClass());

    private final LockedService lockedService;

    public ExampleController(LockedService lockedService) {
        this.lockedService = lockedService;
    }

    @GetMapping("/hello")
    public BizResponse<String> hello(@RequestParam String name) {
        // hasText is false for whitespace-only input, so a name of " " is rejected with
        // NAME_BLANK.
        if (!StringUtils.hasText(name)) {
            throw new BizException(ExampleError.NAME_BLANK);
        }
        // The greeting string goes into the response as its message, not its data.
        return Responses.of("Hello, " + name);
    }

    @GetMapping("/locked/{id}")
    public BizResponse<String> locked(@PathVariable String id, @RequestParam long millis) throws InterruptedException {
        return Responses.of(lockedService.hold(id, millis));
    }

    @EventListener
    public void onControllerError(ControllerErrorEvent event) {
        logger.info("controller error: " + event.getException().getMessage());
    }
}
