/*
 * Holds the six fixed patterns that DateTimeUtils formats and parses with, each built once as a
 * static constant. DateTimeFormatter is immutable and thread-safe, so every caller shares the same
 * instances. The dashed and basic variants differ only in their separators.
 */
package dev.solbevik.veronica.commons.date;

import java.time.format.DateTimeFormatter;

/**
 * 默认格式化器，供 {@link DateTimeUtils} 集中使用。
 */
final class DateTimeFormatters {

    /**
     * 日期时间格式化器，如：2019-05-01 15:00:00
     */
    static final DateTimeFormatter YMD_HMS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * 日期时间格式化器，如：20190501150000
     */
    static final DateTimeFormatter BASIC_YMD_HMS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /**
     * 日期时间格式化器，如：2019-05-01 15:00
     */
    static final DateTimeFormatter YMD_HM = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * 日期时间格式化器，如：201905011500
     */
    static final DateTimeFormatter BASIC_YMD_HM = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    /**
     * 日期格式化器，如：2019-05-01
     */
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * 日期格式化器，如：20190501
     */
    static final DateTimeFormatter BASIC_YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    /**
     * The class only holds constants, so creating an instance is blocked.
     */
    private DateTimeFormatters() {
    }
}
