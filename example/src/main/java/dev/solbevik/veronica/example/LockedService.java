package dev.solbevik.veronica.example;

import dev.solbevik.veronica.core.annotation.RedisLock;

import org.springframework.stereotype.Service;

/**
 * Runs one call at a time per id, across every instance that shares the Redis server.
 */
@Service
public class LockedService {

    @RedisLock(key = "#id", waitFor = 100)
    public String hold(String id, long millis) throws InterruptedException {
        Thread.sleep(millis);
        return "held " + id + " for " + millis + " ms";
    }
}
