/*
 * Checks the DateTimeUtils helpers in three areas. The first is fixed patterns in a separated form
 * (yyyy-MM-dd HH:mm:ss) and a basic form with no separators. The second is caller-supplied
 * patterns. The third is conversion to and from epoch values at a given offset. Each parse test
 * feeds back the strings that the format test expects, so together they show that the two
 * directions agree.
 */
package dev.solbevik.veronica.commons.date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

import org.junit.jupiter.api.Test;

class DateTimeUtilsTest {

    private static final LocalDateTime DATE_TIME = LocalDateTime.of(2019, 5, 1, 15, 0, 9);

    private static final LocalDate DATE = LocalDate.of(2019, 5, 1);

    @Test
    void formatsFixedAndCustomPatterns() {
        assertEquals("2019-05-01 15:00:09", DateTimeUtils.formatYmdHms(DATE_TIME));
        assertEquals("20190501150009", DateTimeUtils.formatBasicYmdHms(DATE_TIME));
        assertEquals("2019-05-01 15:00", DateTimeUtils.formatYmdHm(DATE_TIME));
        assertEquals("201905011500", DateTimeUtils.formatBasicYmdHm(DATE_TIME));
        assertEquals("2019-05-01", DateTimeUtils.formatYmd(DATE_TIME));
        assertEquals("20190501", DateTimeUtils.formatBasicYmd(DATE_TIME));
        assertEquals("2019-05-01", DateTimeUtils.formatYmd(DATE));
        assertEquals("20190501", DateTimeUtils.formatBasicYmd(DATE));
        assertEquals("01/05/2019 15:00", DateTimeUtils.format(DATE_TIME, "dd/MM/yyyy HH:mm"));
        assertEquals("01/05/2019", DateTimeUtils.format(DATE, "dd/MM/yyyy"));
    }

    @Test
    void parsesFixedAndCustomPatterns() {
        // The minute-precision patterns carry no seconds, so their parsed value is DATE_TIME with
        // the seconds at 0.
        LocalDateTime minutes = DATE_TIME.withSecond(0);
        assertEquals(DATE_TIME, DateTimeUtils.parseYmdHms("2019-05-01 15:00:09"));
        assertEquals(DATE_TIME, DateTimeUtils.parseBasicYmdHms("20190501150009"));
        assertEquals(minutes, DateTimeUtils.parseYmdHm("2019-05-01 15:00"));
        assertEquals(minutes, DateTimeUtils.parseBasicYmdHm("201905011500"));
        // Date-only strings parsed into a LocalDateTime come back at midnight of that day.
        assertEquals(DATE.atStartOfDay(), DateTimeUtils.parseYmd("2019-05-01"));
        assertEquals(DATE.atStartOfDay(), DateTimeUtils.parseBasicYmd("20190501"));
        assertEquals(DATE, DateTimeUtils.parseDateYmd("2019-05-01"));
        assertEquals(DATE, DateTimeUtils.parseDateBasicYmd("20190501"));
        assertEquals(minutes, DateTimeUtils.parse("01/05/2019 15:00", "dd/MM/yyyy HH:mm"));
        assertEquals(DATE, DateTimeUtils.parseDate("01/05/2019", "dd/MM/yyyy"));
        // A date-only string is rejected by the full date-time pattern, not padded with a time.
        assertThrows(DateTimeParseException.class, () -> DateTimeUtils.parseYmdHms("2019-05-01"));
        // The basic pattern expects exactly eight digits, so input with dashes fails to parse.
        assertThrows(DateTimeParseException.class, () -> DateTimeUtils.parseBasicYmd("2019-05-01"));
    }

    @Test
    void convertsEpochInGivenZone() {
        ZoneOffset zone = ZoneOffset.ofHours(8);
        LocalDateTime dateTime = LocalDateTime.of(2019, 5, 1, 15, 0);
        // At +08:00, 15:00 local time is 07:00 UTC. 2019-05-01T00:00Z is 1556668800, and adding 7
        // × 3600 gives 1556694000 seconds, or ×1000 for milliseconds.
        assertEquals(1556694000L, DateTimeUtils.toEpochSecond(dateTime, zone));
        assertEquals(1556694000000L, DateTimeUtils.toEpochMilli(dateTime, zone));
        assertEquals(dateTime, DateTimeUtils.ofEpochSecond(1556694000L, zone));
        // The 500 leftover milliseconds show up as 500,000,000 nanoseconds on the result.
        assertEquals(dateTime.plusNanos(500_000_000), DateTimeUtils.ofEpochMilli(1556694000500L, zone));
    }
}
