/*
 * Turns a RedisLock key into a lock key string by evaluating the key as a SpEL expression. Each
 * method argument is bound as a variable under its parameter name. Subclasses supply obtain.
 */
package dev.solbevik.veronica.core.annotation.processing;

import dev.solbevik.veronica.core.annotation.RedisLock;

import java.util.Objects;

import org.springframework.expression.spel.standard.SpelExpression;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * 使用Spring SpEL表达式解析锁key
 **/
public abstract class AbstractSpelRedisLockHandle implements RedisLockHandle {

    private final SpelExpressionParser spelParser = new SpelExpressionParser();

    @Override
    public String parse(RedisLock annotation, String[] names, Object[] args) {
        SpelExpression expression = spelParser.parseRaw(annotation.key());
        StandardEvaluationContext context = new StandardEvaluationContext();

        // names needs at least as many entries as args. For example, key "#id" with names ["id"]
        // and args [42] yields "42". A null result throws NullPointerException.
        for (int i = 0; i < args.length; i++) {
            context.setVariable(names[i], args[i]);
        }
        Object value = Objects.requireNonNull(expression.getValue(context));
        return Objects.toString(value);
    }

}
