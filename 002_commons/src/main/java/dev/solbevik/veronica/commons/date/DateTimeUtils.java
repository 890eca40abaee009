/*
 * Converts between LocalDateTime or LocalDate, text and epoch timestamps. The fixed-format methods
 * delegate to the shared formatters in DateTimeFormatters. format, parse and parseDate instead
 * build a formatter from the caller's pattern on each call. The single-argument epoch conversions
 * forward to their zoned overloads with the system default zone, so their results depend on the
 * JVM's zone setting.
 */
package dev.solbevik.veronica.commons.date;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * 时间日期工具类，基于 Java 8 新时间 API（{@link LocalDateTime}、{@link LocalDate}）。
 */
@SuppressWarnings("unused")
public final class DateTimeUtils {

    /**
     * Only static helpers live here, so the class cannot be instantiated.
     */
    private DateTimeUtils() {
    }

    /**
     * 将日期时间格式化为 {@code yyyy-MM-dd HH:mm:ss} 格式字符串。
     */
    public static String formatYmdHms(LocalDateTime dateTime) {
        // A null dateTime throws NullPointerException. For example, 2019-05-01T15:00 gives
        // "2019-05-01 15:00:00", with zero-padded fields.
        return dateTime.format(DateTimeFormatters.YMD_HMS);
    }

    /**
     * 将日期时间格式化为 {@code yyyyMMddHHmmss} 格式字符串。
     */
    public static String formatBasicYmdHms(LocalDateTime dateTime) {
        // Prints the same fields without separators, e.g. "20190501150000", which parseBasicYmdHms
        // reads back.
        return dateTime.format(DateTimeFormatters.BASIC_YMD_HMS);
    }

    /**
     * 将日期时间格式化为 {@code yyyy-MM-dd HH:mm} 格式字符串。
     */
    public static String formatYmdHm(LocalDateTime dateTime) {
        // Seconds and nanoseconds are dropped, not rounded: 15:00:59 formats as "2019-05-01
        // 15:00".
        return dateTime.format(DateTimeFormatters.YMD_HM);
    }

    /**
     * 将日期时间格式化为 {@code yyyyMMddHHmm} 格式字符串。
     */
    public static String formatBasicYmdHm(LocalDateTime dateTime) {
        return dateTime.format(DateTimeFormatters.BASIC_YMD_HM);
    }

    /**
     * 将日期时间格式化为 {@code yyyy-MM-dd} 格式字符串。
     */
    public static String formatYmd(LocalDateTime dateTime) {
        // Only the date fields are printed, so the time part is lost; parseYmd restores it as
        // midnight.
        return dateTime.format(DateTimeFormatters.YMD);
    }

    /**
     * 将日期时间格式化为 {@code yyyyMMdd} 格式字符串。
     */
    public static String formatBasicYmd(LocalDateTime dateTime) {
        return dateTime.format(DateTimeFormatters.BASIC_YMD);
    }

    /**
     * 将日期格式化为 {@code yyyy-MM-dd} 格式字符串。
     */
    public static String formatYmd(LocalDate date) {
        // Overload chosen at compile time when the argument is a LocalDate; it uses the same
        // formatter as the LocalDateTime version.
        return date.format(DateTimeFormatters.YMD);
    }

    /**
     * 将日期格式化为 {@code yyyyMMdd} 格式字符串。
     */
    public static String formatBasicYmd(LocalDate date) {
        return date.format(DateTimeFormatters.BASIC_YMD);
    }

    /**
     * 转换为时间戳（秒），默认使用系统时区。
     *
     * @param dateTime 时间
     * @return 时间戳（秒）
     */
    public static Long toEpochSecond(LocalDateTime dateTime) {
        return toEpochSecond(dateTime, ZoneId.systemDefault());
    }

    /**
     * 转换为时间戳（秒）。
     *
     * @param dateTime 时间
     * @param zoneId   指定的时区标识
     * @return 时间戳（秒）
     */
    public static Long toEpochSecond(LocalDateTime dateTime, ZoneId zoneId) {
        // atZone resolves the local time against the zone's rules: in a daylight-saving gap the
        // time is moved forward by the gap length, and in an overlap the earlier offset is used.
        ZonedDateTime zonedDateTime = dateTime.atZone(zoneId);
        // The sub-second part is discarded; in UTC+8, 2019-05-01T15:00 gives 1556694000.
        return zonedDateTime.toEpochSecond();
    }

    /**
     * 转换为时间戳（毫秒），默认使用系统时区。
     *
     * @param dateTime 时间
     * @return 时间戳（毫秒）
     */
    public static Long toEpochMilli(LocalDateTime dateTime) {
        return toEpochMilli(dateTime, ZoneId.systemDefault());
    }

    /**
     * 转换为时间戳（毫秒）。
     *
     * @param dateTime 时间
     * @param zoneId   指定的时区标识
     * @return 时间戳（毫秒）
     */
    public static Long toEpochMilli(LocalDateTime dateTime, ZoneId zoneId) {
        ZonedDateTime zonedDateTime = dateTime.atZone(zoneId);
        Instant instant = zonedDateTime.toInstant();
        // Gives the same instant as toEpochSecond but keeps milliseconds, e.g. 1556694000000 for
        // the example above; precision finer than a millisecond is truncated.
        return instant.toEpochMilli();
    }

    /**
     * 解析 {@code yyyy-MM-dd HH:mm:ss} 格式字符串为日期时间。
     */
    public static LocalDateTime parseYmdHms(String text) {
        // Text that does not match the pattern throws DateTimeParseException; a null text throws
        // NullPointerException.
        return LocalDateTime.parse(text, DateTimeFormatters.YMD_HMS);
    }

    /**
     * 解析 {@code yyyyMMddHHmmss} 格式字符串为日期时间。
     */
    public static LocalDateTime parseBasicYmdHms(String text) {
        return LocalDateTime.parse(text, DateTimeFormatters.BASIC_YMD_HMS);
    }

    /**
     * 解析 {@code yyyy-MM-dd HH:mm} 格式字符串为日期时间。
     */
    public static LocalDateTime parseYmdHm(String text) {
        return LocalDateTime.parse(text, DateTimeFormatters.YMD_HM);
    }

    /**
     * 解析 {@code yyyyMMddHHmm} 格式字符串为日期时间。
     */
    public static LocalDateTime parseBasicYmdHm(String text) {
        return LocalDateTime.parse(text, DateTimeFormatters.BASIC_YMD_HM);
    }

    /**
     * 解析 {@code yyyy-MM-dd} 格式字符串为日期时间（时分秒置零）。
     */
    public static LocalDateTime parseYmd(String text) {
        // The date-only pattern has no time fields, so LocalDateTime.parse would fail; parsing as
        // a LocalDate and taking atStartOfDay yields 00:00:00.
        return LocalDate.parse(text, DateTimeFormatters.YMD).atStartOfDay();
    }

    /**
     * 解析 {@code yyyyMMdd} 格式字符串为日期时间（时分秒置零）。
     */
    public static LocalDateTime parseBasicYmd(String text) {
        return LocalDate.parse(text, DateTimeFormatters.BASIC_YMD).atStartOfDay();
    }

    /**
     * 解析 {@code yyyy-MM-dd} 格式字符串为日期。
     */
    public static LocalDate parseDateYmd(String text) {
        return LocalDate.parse(text, DateTimeFormatters.YMD);
    }

    /**
     * 解析 {@code yyyyMMdd} 格式字符串为日期。
     */
    public static LocalDate parseDateBasicYmd(String text) {
        return LocalDate.parse(text, DateTimeFormatters.BASIC_YMD);
    }

    /**
     * 根据时间戳（秒）获取日期时间，默认使用系统时区。
     */
    public static LocalDateTime ofEpochSecond(Long epochSecond) {
        return ofEpochSecond(epochSecond, ZoneId.systemDefault());
    }

    /**
     * 根据时间戳（秒）获取日期时间。
     */
    public static LocalDateTime ofEpochSecond(Long epochSecond, ZoneId zoneId) {
        // Unboxing the Long throws NullPointerException when epochSecond is null.
        Instant instant = Instant.ofEpochSecond(epochSecond);
        // Inverse of toEpochSecond for the same zone: 1556694000 in UTC+8 gives 2019-05-01T15:00.
        return LocalDateTime.ofInstant(instant, zoneId);
    }

    /**
     * 根据时间戳（毫秒）获取日期时间，默认使用系统时区。
     */
    public static LocalDateTime ofEpochMilli(Long epochMilli) {
        return ofEpochMilli(epochMilli, ZoneId.systemDefault());
    }

    /**
     * 根据时间戳（毫秒）获取日期时间。
     */
    public static LocalDateTime ofEpochMilli(Long epochMilli, ZoneId zoneId) {
        Instant instant = Instant.ofEpochMilli(epochMilli);
        // Millisecond precision is kept in the nano-of-second field of the result.
        return LocalDateTime.ofInstant(instant, zoneId);
    }

    /**
     * 根据格式化字符串自定义格式化日期时间。
     */
    public static String format(LocalDateTime dateTime, String pattern) {
        // A new formatter is built on each call; an invalid pattern throws
        // IllegalArgumentException.
        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
        return dateTime.format(formatter);
    }

    /**
     * 根据格式化字符串自定义格式化日期。
     */
    public static String format(LocalDate date, String pattern) {
        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
        // A pattern with time fields such as HH cannot be printed from a LocalDate and throws
        // UnsupportedTemporalTypeException.
        return date.format(formatter);
    }

    /**
     * 根据格式化字符串自定义解析为日期时间。
     */
    public static LocalDateTime parse(String text, String pattern) {
        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
        // The pattern must yield both a date and a time, otherwise parsing fails.
        return LocalDateTime.parse(text, formatter);
    }

    /**
     * 根据格式化字符串自定义解析为日期：
     * {@link LocalDateTime#parse(CharSequence, DateTimeFormatter)} 无法把只含日期的字符串解析为时间
     * （会报错），直接使用 LocalDate 即可。
     */
    public static LocalDate parseDate(String text, String pattern) {
        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
        return LocalDate.parse(text, formatter);
    }

}
