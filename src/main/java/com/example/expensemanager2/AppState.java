/*
 * Keeps the app's shared state and helpers in static fields: preference keys with their current
 * values, resource id tables for labels, colors and themes, cached lists of accounts, categories,
 * currencies and chart points, and date, number and image utilities. Other code reads and writes
 * these fields directly, so they act as one global store whose contents depend on which code last
 * filled them. Several helpers need that order. The lookup methods search lists that must already
 * be loaded, loadWeekNames needs appContext from the constructor, and computeChartRange reads and
 * updates chartPointsA in place. Date formatting can reload its pattern fields from the settings
 * preferences before building a SimpleDateFormat pattern.
 */
package com.example.expensemanager2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;

import com.uieasier.cashflowlite.R;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Everything except the constructor and the three broadcast senders is static; an instance exists
 * only to set appContext and to send widget update broadcasts.
 */
public class AppState {
	/**
	 * Set only by the constructor and used by loadWeekNames to resolve string resources, so an
	 * AppState must be constructed before that call.
	 */
	static Context appContext;
	public static MainActivity activity;
	public static boolean enabled = true;
	public static boolean debugMode = false;
	public static int pageIndex = 0;
	public static boolean refreshing = false;
	public static String usageCountKey = "s_ccc", installDateKey = "s_ddd";
	public static int textSizeSmall = 14, textSizeLarge = 140;
	public static String searchText = "";
	/**
	 * Kept in the yyyy-MM-dd form that parseDate and normalizeDate read.
	 */
	public static String startDate = "1999-01-01";
	public static int filterIndex = 0;
	public static int listItemHeight = 35;
	public static String noteText = "";
	public static boolean showIcons = true, showTotals = true;
	public static int imageQuality = 80, thumbnailSize = 50, chartHeight = 60,
			chartPadding = 46;
	/**
	 * Upper bound in bytes that compressImage keeps halving an image until its PNG output fits.
	 */
	public static int maxImageBytes = 990000;
	public static HashMap paramMap = new HashMap();
	public static boolean hasPendingUpdate = false;
	public static String accountName = "", categoryName = "", typeName = "",
			currencyCode = "", noteFilter = "";
	public static String memoText = "";
	public static String statisticsPositionKey = "s_statisticsposition";
	public static int statisticsPosition = 1;
	/**
	 * dateTypeIndex picks the part order in formatDate: 0 and any unknown value give year first, 1
	 * gives weekday, month, day, year, and 2 gives weekday, day, month, year.
	 */
	public static String dateTypeKey = "s_datetype";
	public static int dateTypeIndex = 0;
	/**
	 * Each date part from here on pairs a preference key with its current pattern or separator;
	 * formatDate can reload all of them from the settings preferences and joins them into one
	 * SimpleDateFormat pattern.
	 */
	public static String yearKey = "s_y";
	public static String yearPattern = "yyyy";
	public static String dateSepKeyA = "s_a";
	public static String dateSepA = "-";
	public static String monthKey = "s_m";
	public static String monthPattern = "MM";
	public static String dateSepKeyB = "s_b";
	public static String dateSepB = "-";
	public static String dayKey = "s_d";
	public static String dayPattern = "dd";
	public static String dateSepKeyC = "s_c";
	public static String dateSepC = " ";
	public static String weekKey = "s_w";
	public static String weekPattern = "E";
	/**
	 * Choices for the date parts, written as SimpleDateFormat letters: "MMM" gives an abbreviated
	 * month name, "MMMM" a full one, "EEEE" a full weekday name, and the lone space leaves out the
	 * weekday text.
	 */
	public static String[] yearPatterns = { "yyyy", "yy" },
			monthPatterns = { "MM", "MMM", "MMMM" },
			weekPatterns = { "E", "EEEE", " " };
	public static String[] dateSeparators = { "-", "/", ".", ", ", " " },
			dateSeparatorsAlt = { "-", "/", ".", ", ", " " },
			listSeparators = { ", ", " " };
	public static int modeNone = 0, modeFirst = 1, modeSecond = 2,
			defaultMode = modeNone;
	public static int periodDaily = 0, periodWeekly = 1, periodMonthly = 2,
			periodQuarterly = 3, periodYearly = 4;
	public static int[] reportPeriodLabelIds = { R.string.rt_daily,
			R.string.rt_weekly, R.string.rt_monthly, R.string.rt_yearly };
	public static int exportByTimes = 0, exportByDate = 1;
	public static int[] exportModeLabelIds = { R.string.et_bytimes,
			R.string.et_bydate };
	public static Transaction defaultFilter = new Transaction();
	public static boolean listLoaded = false;
	public static int firstWeekDay = 1, startPage = 0, lastPage = 0;
	public static String lastQuery = "";
	public static String mode = "";

	/**
	 * Stores the given context in the static appContext, so the most recently constructed AppState
	 * decides which context later resource lookups use.
	 */
	public AppState(Context context) {
		AppState.appContext = context;
	}

	/**
	 * Subtracts dateB's epoch milliseconds from dateA's and divides by 86,400,000, rounding to the
	 * nearest whole day, so the result is positive when dateA is later. A 36-hour gap is 1.5 days
	 * and rounds to 2, while a 23-hour day rounds to 1; a gap of -1.5 days rounds up to -1.
	 */
	public static double daysBetween(Calendar dateA, Calendar dateB) {
		long timeA = dateA.getTimeInMillis();
		long timeB = dateB.getTimeInMillis();
		long gap = timeA - timeB;
		return Math.round((double) gap / (1000L * 60L * 60L * 24L));
	}

	/**
	 * Linear, case-sensitive search by exact name in categoriesByType[typeIndex], returning the
	 * first match or -1. typeIndex must be 0 or 1, and a null name throws NullPointerException.
	 */
	public static int findCategoryIndex(String name, int typeIndex) {
		List entries = categoriesByType[typeIndex];
		for (int i = 0; i < entries.size(); ++i)
			if (name.compareTo(((Category) entries.get(i)).name) == 0)
				return i;
		return -1;
	}

	/**
	 * Same first-match search, run on accountEntries when primary is true and on accountEntriesAlt
	 * otherwise.
	 */
	public static int findAccountIndex(String name, boolean primary) {
		List entries = primary ? accountEntries : accountEntriesAlt;
		for (int i = 0; i < entries.size(); ++i)
			if (name.compareTo(((Account) entries.get(i)).name) == 0)
				return i;
		return -1;
	}

	/**
	 * Draws the source through a color matrix with saturation 0, which strips the hue and keeps
	 * brightness. The target uses RGB_565, which has no alpha channel, so the result is always
	 * opaque.
	 */
	public static Bitmap toGrayscale(Bitmap source) {
		int height = source.getHeight();
		Bitmap grayscale = Bitmap.createBitmap(source.getWidth(), height,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(grayscale);
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
				colorMatrix);
		paint.setColorFilter(colorFilter);
		canvas.drawBitmap(source, 0, 0, paint);
		return grayscale;
	}

	/**
	 * Decodes in two passes. The first decodes bounds only to read the size, then a subsampled
	 * decode keeps memory down, and a final resize makes the width exactly ratio. An empty array
	 * or any decoding exception, such as a null result from undecodable bytes, gives null.
	 */
	public static Bitmap decodeScaledBitmap(byte[] imageBytes, int ratio) {
		Bitmap result = null;
		if (imageBytes.length != 0) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length,
						options);
				// Takes the shorter side: outWidth when the image is at least as tall as it is
				// wide, otherwise outHeight.
				int dimension = (options.outHeight >= options.outWidth ? options.outWidth
						: options.outHeight);
				int scale = 1;
				// Subsamples only when the shorter side exceeds ratio. A shorter side of 250 with
				// ratio 100 gives 2.5, which rounds to a sample size of 3.
				if (dimension > ratio)
					scale = Math.round((float) dimension / (float) ratio);
				options.inJustDecodeBounds = false;
				options.inPurgeable = true;
				options.inSampleSize = scale;
				Bitmap raw = BitmapFactory.decodeByteArray(imageBytes, 0,
						imageBytes.length, options);
				// Scales the height by the same factor as the width to keep the aspect ratio. A
				// decoded 200x300 bitmap with ratio 100 gives widthRatio 2.0 and a 100x150 result.
				float widthRatio = (float) raw.getWidth() / (float) ratio;
				result = Bitmap.createScaledBitmap(raw, ratio,
						(int) (raw.getHeight() / widthRatio), true);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * '#' digits drop trailing zeros, so the method pads the output back to exactly decimals
	 * fraction digits. With decimals 2, 1234.5 formats to "1,234.5" and gains one '0', and 1234
	 * formats to "1,234" and gains the separator plus "00". With decimals 0 the value is rounded
	 * to a whole number.
	 */
	public static String formatNumber(double number, int decimals) {
		String pattern = "###,###";
		if (decimals != 0) {
			pattern += ".";
			for (int i = 0; i < decimals; ++i)
				pattern += "#";
		}
		DecimalFormat formatter = new DecimalFormat(pattern);
		String formatted = formatter.format(number);
		// Uses the formatter's own separator, which follows the default locale, so a locale that
		// writes a comma is matched and padded correctly.
		char decimalSeparator = formatter.getDecimalFormatSymbols()
				.getDecimalSeparator();
		int dotPos = formatted.indexOf(decimalSeparator);
		if (dotPos == -1) {
			if (decimals > 0)
				formatted += decimalSeparator;
			for (int d = 0; d < decimals; ++d)
				formatted += "0";
			return formatted;
		}
		// length minus dotPos counts the separator plus the fraction digits. In "1,234.5", 7 - 5 =
		// 2, which is not above 2, so padding = 2 + 1 - 2 = 1 zero.
		if (formatted.length() - dotPos <= decimals) {
			int padding = decimals + 1 - (formatted.length() - dotPos);
			for (int p = 0; p < padding; ++p)
				formatted += "0";
		}
		return formatted;
	}

	/**
	 * With reload true, the pattern fields are overwritten from the settings preferences, and
	 * later calls with reload false keep using those values. A year-first string is made before
	 * the try, so that string is returned if the reordered pattern fails and only a log line is
	 * written.
	 */
	public static String formatDate(Context context, Calendar calendar,
			boolean reload) {
		if (reload) {
			SharedPreferences prefs = context.getSharedPreferences(
					settingsPrefsName, Context.MODE_PRIVATE);
			yearPattern = prefs.getString(yearKey, yearPattern);
			monthPattern = prefs.getString(monthKey, monthPattern);
			dayPattern = prefs.getString(dayKey, dayPattern);
			weekPattern = prefs.getString(weekKey, weekPattern);
			dateSepA = prefs.getString(dateSepKeyA, dateSepA);
			dateSepB = prefs.getString(dateSepKeyB, dateSepB);
			dateSepC = prefs.getString(dateSepKeyC, dateSepC);
			dateTypeIndex = prefs.getInt(dateTypeKey, dateTypeIndex);
		}
		String formatString = yearPattern + dateSepA + monthPattern + dateSepB
				+ dayPattern + dateSepC + weekPattern;
		// SimpleDateFormat(String) takes the default locale, so month and weekday names follow the
		// locale that applyLanguage set.
		SimpleDateFormat formatter = new SimpleDateFormat(formatString);
		String result = formatter.format(Long.valueOf(calendar
				.getTimeInMillis()));
		try {
			switch (dateTypeIndex) {
			case 0:
				formatString = yearPattern + dateSepA + monthPattern + dateSepB
						+ dayPattern + dateSepC + weekPattern;
				break;
			// With the default parts this gives "E MM-dd-yyyy". Separator A still sits next to the
			// year and separator C next to the weekday, whatever the order.
			case 1:
				formatString = weekPattern + dateSepC + monthPattern
						+ dateSepB + dayPattern + dateSepA + yearPattern;
				break;
			case 2:
				formatString = weekPattern + dateSepC + dayPattern + dateSepB
						+ monthPattern + dateSepA + yearPattern;
				break;
			default:
				formatString = yearPattern + dateSepA + monthPattern + dateSepB
						+ dayPattern + dateSepC + weekPattern;
			}
			formatter = new SimpleDateFormat(formatString);
			result = formatter.format(Long
					.valueOf(calendar.getTimeInMillis()));
		} catch (Exception e) {
			Log.e("e1", " " + e.getMessage());
		}
		return result;
	}

	/**
	 * Calendar.MONTH counts from zero, so one is added, and a leading zero is added for month
	 * indexes below 9 (months 1 to 9). A month index of 2 with day 5 gives "-03-05". The year is
	 * not padded.
	 */
	public static String formatYearMonthDay(Calendar calendar) {
		String result = (new StringBuilder(String.valueOf(calendar
				.get(Calendar.YEAR)))).toString();
		result = calendar.get(Calendar.MONTH) >= 9 ? result + "-"
				+ (calendar.get(Calendar.MONTH) + 1) : result + "-" + "0"
				+ (calendar.get(Calendar.MONTH) + 1);
		result = calendar.get(Calendar.DAY_OF_MONTH) >= 10 ? result + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH) : result + "-" + "0"
				+ calendar.get(Calendar.DAY_OF_MONTH);
		return result;
	}

	/**
	 * style chooses one of seventeen fixed patterns (0 to 16). Any other value keeps the
	 * "yyyy-MM-dd E" default, and a formatting exception returns an empty string.
	 */
	public static String formatDateByPattern(Calendar calendar, int style,
			boolean reload) {
		String result = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd E");
		try {
			switch (style) {
			case 0:
				formatter = new SimpleDateFormat("yyyy-MM-dd E");
				break;
			case 1:
				formatter = new SimpleDateFormat("yyyy/MM/dd E");
				break;
			case 2:
				formatter = new SimpleDateFormat("E, MMM, dd, yyyy");
				break;
			case 3:
				formatter = new SimpleDateFormat("E, dd, MMM, yyyy");
				break;
			case 4:
				formatter = new SimpleDateFormat("E, MM-dd-yyyy");
				break;
			case 5:
				formatter = new SimpleDateFormat("E, dd-MM-yyyy");
				break;
			case 6:
				formatter = new SimpleDateFormat("E, MM/dd/yyyy");
				break;
			case 7:
				formatter = new SimpleDateFormat("E, dd/MM/yyyy");
				break;
			case 8:
				formatter = new SimpleDateFormat("yyyy MMM,dd");
				break;
			case 9:
				formatter = new SimpleDateFormat("MMM, dd, yyyy");
				break;
			case 10:
				formatter = new SimpleDateFormat("dd, MMM, yyyy");
				break;
			case 11:
				formatter = new SimpleDateFormat("yyyy-MM-dd");
				break;
			case 12:
				formatter = new SimpleDateFormat("yyyy/MM/dd");
				break;
			case 13:
				formatter = new SimpleDateFormat("MM-dd-yyyy");
				break;
			case 14:
				formatter = new SimpleDateFormat("MM/dd/yyyy");
				break;
			case 15:
				formatter = new SimpleDateFormat("dd-MM-yyyy");
				break;
			case 16:
				formatter = new SimpleDateFormat("dd/MM/yyyy");
				break;
			}
			result = formatter.format(Long.valueOf(calendar.getTimeInMillis()));
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * On failure the returned Calendar holds the current time rather than null. SimpleDateFormat
	 * parses leniently by default, so an out-of-range day rolls over into the next month instead
	 * of failing.
	 */
	public static Calendar parseDate(String dateString) {
		Calendar result = Calendar.getInstance();
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date parsed = formatter.parse(dateString);
			result.setTime(parsed);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Rewrites only the dateToClauses slot for the current dateToIndex. Slot 0 adds no limit, 1
	 * limits to the end of the current year, 2 to the last day of the current month, and 3 to
	 * today. The literal is in yyyy-MM-dd form, which sorts in date order as text. Indexes outside
	 * 0 to 3 change nothing.
	 */
	public static void updateDateCondition() {
		switch (dateToIndex) {
		case 0:
			dateToClauses[0] = "1=1 ";
			break;
		case 1:
			dateToClauses[1] = MoneyDbHelper.colDate + "<='"
					+ today().substring(0, 4) + "-12-31' ";
			break;
		case 2:
			// getActualMaximum gives the real length of the current month, for example 30 for
			// April or 29 for February in a leap year, which is appended to today's "yyyy-MM"
			// prefix.
			Calendar today = parseDate(today());
			dateToClauses[2] = MoneyDbHelper.colDate + "<='"
					+ today().substring(0, 7) + "-"
					+ today.getActualMaximum(Calendar.DAY_OF_MONTH) + "' ";
			break;
		case 3:
			dateToClauses[3] = MoneyDbHelper.colDate + "<='" + today() + "' ";
			break;
		}
	}

	/**
	 * Fills weekNames with the resolved strings of typeLabelIds[index], whose rows have five
	 * entries each; index must be 0 or 1. The array is rebuilt on each call, and findWeekNameIndex
	 * searches it.
	 */
	public static void loadWeekNames(int index) {
		weekNames = new String[typeLabelIds[index].length];
		for (int i = 0; i < typeLabelIds[index].length; ++i)
			weekNames[i] = appContext.getResources().getString(
					typeLabelIds[index][i]);
	}

	/**
	 * The exact "zh_TW" test runs first, then substring tests for "ja", "ko", "fr" and "es" in
	 * that order, so the first code found anywhere in the value wins. Anything else, including the
	 * initial "-1", selects English. The indexes match the positions in languageCodes, and the new
	 * configuration affects only resources loaded after this call.
	 */
	public static void applyLanguage(Activity activity) {
		Locale targetLocale;
		if (languageCurrent.equals("zh_TW")) {
			languageIndex = 1;
			targetLocale = new Locale("zh", "TW");
		} else if (languageCurrent.indexOf("ja") >= 0) {
			languageIndex = 2;
			targetLocale = new Locale("ja");
		} else if (languageCurrent.indexOf("ko") >= 0) {
			languageIndex = 3;
			targetLocale = new Locale("ko");
		} else if (languageCurrent.indexOf("fr") >= 0) {
			languageIndex = 4;
			targetLocale = new Locale("fr");
		} else if (languageCurrent.indexOf("es") >= 0) {
			languageIndex = 5;
			targetLocale = new Locale("es");
		} else {
			languageIndex = 0;
			targetLocale = new Locale("en");
		}
		Locale.setDefault(targetLocale);
		Configuration config = activity.getBaseContext().getResources()
				.getConfiguration();
		config.locale = targetLocale;
		activity.getBaseContext()
				.getResources()
				.updateConfiguration(config,
						activity.getBaseContext().getResources()
								.getDisplayMetrics());
	}

	/**
	 * mode 1 loads the resource at backgroundIndex and titleIndex (0 to 6 in the theme tables).
	 * Any other mode paints solid contentColor and titleColor, which must be set beforehand.
	 */
	public static void applyTheme(Context context, View contentView,
			ActionBar actionBar, int titleIndex, int backgroundIndex,
			int mode) {
		if (mode == 1) {
			contentView.setBackgroundDrawable(context.getResources()
					.getDrawable(themeBackgroundIds[backgroundIndex]));
			actionBar.setBackgroundDrawable(context.getResources().getDrawable(
					themeTitleIds[titleIndex]));
		} else {
			contentView.setBackgroundDrawable(new ColorDrawable(contentColor));
			actionBar.setBackgroundDrawable(new ColorDrawable(titleColor));
		}
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
	}

	/**
	 * Each pass decodes the previous output with inSampleSize 2, halving each side, and re-encodes
	 * it as PNG until the bytes fit maxImageBytes. The loop runs at least once, so even a small
	 * image is halved. For example, a 4000x3000 image becomes 2000x1500, then 1000x750, and so on.
	 * Undecodable bytes give a null bitmap, which bitmapToBytes cannot compress.
	 */
	public static byte[] compressImage(byte[] imageBytes) {
		BitmapFactory.Options options;
		do {
			options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length, options);
			imageBytes = bitmapToBytes(bitmap);
		} while (imageBytes.length > maxImageBytes);
		return imageBytes;
	}

	/**
	 * Full-size decode with no sampling; an empty array returns null without calling the decoder.
	 */
	public static Bitmap decodeBitmap(byte[] imageBytes) {
		Bitmap result = null;
		if (imageBytes.length != 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			result = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length, options);
		}
		return result;
	}

	/**
	 * Uses the default time zone. updateDateCondition slices this text at 4 and 7 characters, so
	 * it relies on the four-digit year this pattern produces.
	 */
	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Same pattern as formatNumber but without padding, so trailing zeros vanish: 2.50 with
	 * decimals 2 gives "2.5", and 3.0 gives "3".
	 */
	public static String formatNumberPlain(double number, int decimals) {
		String pattern = "###,###";
		if (decimals != 0) {
			pattern += ".";
			for (int i = 0; i < decimals; ++i)
				pattern += "#";
		}
		DecimalFormat formatter = new DecimalFormat(pattern);
		return formatter.format(number);
	}

	/**
	 * Double.parseDouble also accepts surrounding whitespace, "NaN", "Infinity", a trailing d or
	 * f, and hex floating forms. A null argument throws NullPointerException, which is not caught
	 * here.
	 */
	public static boolean isNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Parsing and formatting with the same pattern normalizes the text. A one-digit month or day
	 * comes back zero-padded, and a day out of range rolls into the next month. Unparseable input
	 * is returned unchanged.
	 */
	public static String normalizeDate(String raw) {
		String result = raw;
		try {
			SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
			Date parsed = parser.parse(raw);
			parser = new SimpleDateFormat("yyyy-MM-dd");
			result = parser.format(parsed);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Copies the names at call time, so changes to the list show up in categoryNames only after
	 * another call.
	 */
	public static void loadCategoryNames(int index) {
		List entries = categoriesByType[index];
		categoryNames = new String[entries.size()];
		for (int i = 0; i < entries.size(); ++i)
			categoryNames[i] = ((Category) entries.get(i)).name;
	}

	/**
	 * PNG is lossless, so the quality argument of 100 has no effect and the byte size depends only
	 * on the pixels.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

	/**
	 * Searches goalItems by exact name and returns the first index, or -1.
	 */
	public static int findAccountItemIndex(String name) {
		for (int i = 0; i < goalItems.size(); ++i)
			if (name.compareTo(goalItems.get(i).name) == 0)
				return i;
		return -1;
	}

	/**
	 * Makes three passes over chartPointsA, leaving out the last skipLast entries from each scan.
	 * The first pass finds the largest and smallest value; with a single point the range runs
	 * between 0 and that value. The second pass builds cumulative totals backward. The third pass
	 * finds the largest and smallest of income and absolute expense. An empty list returns
	 * ChartRange(0, 0, 0) untouched.
	 */
	public static ChartRange computeChartRange(int skipLast) {
		ChartRange cr = new ChartRange(0, 0, 0);
		if (chartPointsA.size() > 0) {
			double apexUpper = 0, apexLower = 0;
			if (chartPointsA.size() == 1) {
				if (chartPointsA.get(0).value >= 0) {
					apexUpper = chartPointsA.get(0).value;
					apexLower = 0;
				} else if (chartPointsA.get(0).value < 0) {
					apexUpper = 0;
					apexLower = chartPointsA.get(0).value;
				}
			} else {
				// Both bounds start from the first point, so if skipLast leaves no points to scan,
				// that point alone sets the range.
				apexUpper = chartPointsA.get(0).value;
				apexLower = chartPointsA.get(0).value;
				for (int i = 0; i < chartPointsA.size() - skipLast; ++i) {
					double val = chartPointsA.get(i).value;
					if (apexUpper < val)
						apexUpper = val;
					if (apexLower > val)
						apexLower = val;
				}
			}
			cr = new ChartRange(apexUpper, apexLower, chartPointsA.size()
					- skipLast);
		}
		if (chartPointsA.size() > 0) {
			double maxPositive = 1, maxNegative = 1;
			((ChartPoint) chartPointsA.get(chartPointsA.size() - 1)).cumulative = ((ChartPoint) chartPointsA
					.get(chartPointsA.size() - 1)).value;
			((ChartPoint) chartPointsA.get(chartPointsA.size() - 1)).base = ((ChartPoint) chartPointsA
					.get(chartPointsA.size() - 1)).value;
			double cumulative = ((ChartPoint) chartPointsA.get(chartPointsA
					.size() - 1)).value;
			// walk back from the newest point, applying each point's percentage
			for (int i = chartPointsA.size() - 1 - skipLast; i >= 0; --i) {
				// A non-zero total is scaled by the point's base before the percent is applied.
				// Starting from 100, a point with percent 10 and base 1 gives 10 * 100 / 100 + 100
				// = 110. A zero total uses the base alone.
				if (cumulative != 0) {
					double adjusted = Math.abs(cumulative)
							* chartPointsA.get(i).base;
					cumulative = chartPointsA.get(i).percent
							* adjusted / 100 + cumulative;
				} else {
					double basis = chartPointsA.get(i).base;
					cumulative = chartPointsA.get(i).percent
							* basis / 100 + cumulative;
				}
				chartPointsA.get(i).cumulative = cumulative;
				// maxPositive only rises above its start of 1, and maxNegative is replaced
				// whenever cumulative is below it. That includes the first negative total, since
				// the start is 1. If no total is negative, cumulativeMin stays 1.
				if (cumulative >= 0) {
					if (maxPositive < cumulative)
						maxPositive = cumulative;
				} else if (cumulative < 0)
					if (1 - maxNegative < 1 - cumulative)
						maxNegative = cumulative;
			}
			cr.cumulativeMax = maxPositive;
			cr.cumulativeMin = maxNegative;
		}
		if (chartPointsA.size() > 0) {
			// Both bounds start from the first income. Expenses are compared as absolute values,
			// so flowMin and flowMax cover incomes and expense sizes together.
			double maxVal = chartPointsA.get(0).income;
			double minVal = chartPointsA.get(0).income;
			for (int i = 0; i < chartPointsA.size() - skipLast; ++i) {
				double highVal = chartPointsA.get(i).income;
				double lowVal = Math.abs(chartPointsA.get(i).expense);
				if (maxVal < highVal)
					maxVal = highVal;
				if (maxVal < lowVal)
					maxVal = lowVal;
				if (minVal > highVal)
					minVal = highVal;
				if (minVal > lowVal)
					minVal = lowVal;
			}
			cr.flowMax = maxVal;
			cr.flowMin = minVal;
		}
		return cr;
	}

	/**
	 * weekNames is empty until loadWeekNames runs, so earlier calls return -1.
	 */
	public static int findWeekNameIndex(String name) {
		for (int i = 0; i < weekNames.length; ++i)
			if (name.compareTo(weekNames[i]) == 0)
				return i;
		return -1;
	}

	/**
	 * Searches currencies by exact name and returns the first index, or -1.
	 */
	public static int findTypeEntryIndex(String name) {
		for (int i = 0; i < currencies.size(); ++i)
			if (name.compareTo(currencies.get(i).name) == 0)
				return i;
		return -1;
	}

	/**
	 * Sends an explicit broadcast to the WidgetBalance class with updateFormAction as its action;
	 * the next two methods send the same broadcast to WidgetGoal and Widgetdmy1w1h.
	 */
	public void sendBalanceWidgetBroadcast(Activity activity) {
		Intent intent = new Intent(activity, WidgetBalance.class);
		intent.setAction(updateFormAction);
		activity.sendBroadcast(intent);
	}

	public void sendGoalWidgetBroadcast(Activity activity) {
		Intent intent = new Intent(activity, WidgetGoal.class);
		intent.setAction(updateFormAction);
		activity.sendBroadcast(intent);
	}

	public void sendDmyWidgetBroadcast(Activity activity) {
		Intent intent = new Intent(activity, Widgetdmy1w1h.class);
		intent.setAction(updateFormAction);
		activity.sendBroadcast(intent);
	}

	public static double totalAmount;
	public static String lastDate;

	public static CategoryTotal primaryChartData;
	public static CategoryTotal secondaryChartData;
	public static int titleColor;
	public static int contentColor;
	public static int themeIndexA = 0;
	public static int themeIndexB = 0;

	/**
	 * Position 0 holds 0 rather than a resource id, so week1 to week7 sit at positions 1 to 7, the
	 * same range as Calendar.DAY_OF_WEEK values.
	 */
	public static int[] weekNameIds = new int[] { 0, R.string.week1,
			R.string.week2, R.string.week3, R.string.week4, R.string.week5,
			R.string.week6, R.string.week7 };
	public static boolean showAll, showEmpty, autoSave = true, autoSync = true;
	public static int staticDateIndexA = 0, staticDateIndexB = 1,
			staticDateIndexC = 2;
	public static String staticDateIndexKey = "s_staticdateindex";
	public static int staticIndexZero = 0, staticIndexDefault = 0,
			staticIndexOne = 1, staticIndexCurrent = staticIndexDefault;
	public static String staticChartTypeKey = "s_staticcharttype";
	public static int[] incomeExpenseColorIds = { R.color.Green_Deep,
			R.color.Red_Deep };
	public static int[][] pieColorIds = new int[][] {
			{ R.color.pie_in_1, R.color.pie_in_2, R.color.pie_in_3,
					R.color.pie_in_4, R.color.pie_in_5, R.color.pie_in_6 },
			{ R.color.pie_ex_1, R.color.pie_ex_2, R.color.pie_ex_3,
					R.color.pie_ex_4, R.color.pie_ex_5, R.color.pie_ex_6 } };
	public static boolean showAccountsFlag = false;
	public static String showAccountOrderKey = "showAccountOrder";
	public static boolean showDateFlag = false;
	public static String showDateStatisticKey = "s_uistaticshowstatisticdate";
	public static String languageKey = "s_language";
	/**
	 * "-1" matches none of the tests in applyLanguage, so until this is changed English is chosen.
	 */
	public static String languageCurrent = "-1";
	public static int languageIndex = 0;
	/**
	 * Order matches the languageIndex values applyLanguage assigns: en 0, zh_TW 1, ja 2, ko 3, fr
	 * 4, es 5. languageLabelIds uses the same order.
	 */
	public static String[] languageCodes = new String[] { "en", "zh_TW", "ja",
			"ko", "fr", "es" };
	public static int[] languageLabelIds = new int[] { R.string.ln_en,
			R.string.ln_zh_tw, R.string.ln_ja, R.string.ln_ko, R.string.ln_fr,
			R.string.ln_es };
	public static String fontKey = "s_font";
	public static String fontFromKey = "s_fontfrom";
	public static int fontDefault = 0;
	public static int fontSmall = 1;
	public static int fontLarge = 2;
	public static int fontCurrent = fontDefault;
	public static int fontIndex = 0;
	public static String fontName = "";
	/**
	 * One SQL condition per dateToLabelIds option, at the same position. Each slot stays empty
	 * until updateDateCondition runs with that index.
	 */
	public static String[] dateToClauses = new String[] { "", "", "", "" };
	public static int[] dateToLabelIds = new int[] { R.string.dateto_showall,
			R.string.dateto_endofyear, R.string.dateto_themonth,
			R.string.dateto_today };
	public static int dateToIndex = 0;
	public static String dateToKey = "s_datetoindex";
	public static int orderDefault = 0, orderAlt = 1, orderIndex = 0;
	public static String categoryOrderKey = "s_categoryorder";
	public static int[] categoryOrderLabelIds = new int[] {
			R.string.orderby_frequency, R.string.orderby_name,
			R.string.orderby_money };
	public static int accountOrderIndex = 0;
	public static String accountOrderKey = "s_accountorder";
	public static String accountKey = "s_account";
	public static int quickInputState = 0, quickInputFlag = 0;
	public static String quickInputAction = "QUICKINPUT";
	public static int requestQuickInput = 1101, requestUpdateForm = 2202;
	public static String updateFormAction = "UPDATE_FORM_APP";
	/**
	 * Name of the preferences file that formatDate reloads its date parts from.
	 */
	public static String settingsPrefsName = "g_setting";
	public static String firstUseKey = "firstuse";
	public static int[] monthNameIds = new int[] { R.string.month1,
			R.string.month2, R.string.month3, R.string.month4, R.string.month5,
			R.string.month6, R.string.month7, R.string.month8, R.string.month9,
			R.string.month10, R.string.month11, R.string.month12 };
	public static int colorPeach = 300, requestGoals = 303, requestAccounts = 707;
	public static int requestCategories = 505, requestCurrencies = 202, requestSettings = 606,
			requestTheme = 101, requestUI = 808;
	public static int[] pageEnabledFlags = new int[] { 1, 1, 1, 1, 1, 1 };
	public static int exportFlagA = 0, exportFlagB = 0;
	public static String defaultEncoding = "UTF-8";
	public static String[] encodingNames = new String[] { "UTF-8", "BIG5" };
	public static String patternKey = "s_pattern";
	public static String themeKey = "s_theme";
	public static String themeContentKey = "s_themecontent";
	public static String themeTitleRedKey = "s_ttr", themeTitleGreenKey = "s_ttg";
	public static String themeTitleBlueKey = "s_ttb", themeContentRedKey = "s_tcr";
	public static String themeContentGreenKey = "s_tcg", themeContentBlueKey = "s_tcb";
	public static int themeDefault = 1;
	/**
	 * Five color resources followed by two drawables. applyTheme fetches them through getDrawable,
	 * which returns a ColorDrawable for a color id.
	 */
	public static int[] themeBackgroundIds = new int[] { R.color.b1,
			R.color.b2, R.color.b3, R.color.b4, R.color.b5,
			R.drawable.p1, R.drawable.p2 };
	public static int[] themeTitleIds = new int[] { R.color.t1, R.color.t2,
			R.color.t3, R.color.t4, R.color.t5,
			R.drawable.paper_board, R.drawable.t1 };
	public static String transferFeeCategory = "uieasiertransferfee",
			otherCategory = "uieasierothers";
	public static String lockStateKey = "state_lock";
	public static String inOutStateKey = "state_inout";
	public static int stateInType = 0, stateOutType = 1, stateTransferType = 2;
	public static int stateOtherType = 3, stateAllType = 99;
	public static String currentAccountKey = "current_account";
	public static int[] transferTypeLabelIds = new int[] { R.string.transfer_in,
			R.string.transfer_out };
	public static Transaction currentFilterA = null, currentFilterB = null,
			currentFilterC = null;
	public static String currentCurrencyKey = "current_currency";
	public static int[] chartSeriesIds = { 0, 1, 2, 3 };
	public static int divisionScale = 3, chartSeriesMax = 2;
	public static String[] currentCategoryKeys = new String[] {
			"current_category_in", "current_category_out", };
	public static String rootKey = "root";
	/**
	 * Two rows, the first with four default labels and the second with seven, one row per list in
	 * categoriesByType.
	 */
	public static int[][] categoryLabelIds = new int[][] {
			{ R.string.c_salary, R.string.c_bonus, R.string.c_interest,
					R.string.c_others },
			{ R.string.c_normal_meals, R.string.c_snacks, R.string.c_traffic,
					R.string.c_entertainment, R.string.c_tax,
					R.string.c_transferfee, R.string.c_others } };
	public static String[] currentTypeKeys = new String[] {
			"current_type_in", "current_type_out", };
	/**
	 * Two rows of five labels each; loadWeekNames resolves one row into weekNames.
	 */
	public static int[][] typeLabelIds = new int[][] {
			{ R.string.labor, R.string.occasional, R.string.investment,
					R.string.passive, R.string.other },
			{ R.string.waste, R.string.wasteslightly, R.string.Neither,
					R.string.necessityslightly, R.string.necessity } };
	public static String[] emptyStringArray = new String[0];

	public static SummaryData[] emptyShapes = new SummaryData[0];
	public static AmountEntry[] chartSlices = new AmountEntry[] {
			new AmountEntry(), new AmountEntry(), new AmountEntry() };
	public static int chartStateA = 0, chartStateB = 1, chartStateC = 2;
	/**
	 * computeChartRange reads this list and writes cumulative, plus the last point's base, back
	 * into its elements.
	 */
	public static List<ChartPoint> chartPointsA = new ArrayList<ChartPoint>();
	public static List<ChartPoint> chartPointsB = new ArrayList<ChartPoint>();
	public static int chartFlagA = 0, chartFlagB = 0;
	public static String chartStateKey = "chartstate";
	public static int chartTypeA = 0, chartTypeB = 1, chartTypeC = 2,
			chartTypeD = 3, chartDefaultType = stateOutType;
	public static List<RecordItem> monthHeaders = new ArrayList<RecordItem>();
	public static List<List<Transaction>> monthRecords = new ArrayList<List<Transaction>>();
	public static int chartIndexA = 0, chartIndexB = 1, chartIndexC = 0, chartIndexD = 1;
	public static List<DateTimePair> chartPointsE = new ArrayList<DateTimePair>();
	public static int chartCount = 1;
	public static String chartLabel = "";
	public static double[] chartValues = new double[] {};
	public static int chartMaxHeight = 600;
	public static ChartConfig chartConfig = new ChartConfig();
	public static String[] groupTitles = new String[3];
	public static List<CategoryTotal>[] listsByIndex = new List[] { new ArrayList(), new ArrayList(),
			new ArrayList() };

	public static DetailRecord currencyRates = new DetailRecord();

	/**
	 * Thirty-eight ISO 4217 three-letter codes in alphabetical order.
	 */
	public static String[] currencyCodes = new String[] { "ARS", "AUD", "BRL", "CAD", "CHF",
			"CLP", "CNY", "COP", "CZK", "DKK", "EGP", "EUR", "GBP", "HKD", "HUF",
			"IDR", "INR", "JPY", "KRW", "LKR", "LTL", "MNT", "MOP", "MXN", "MYR",
			"NOK", "NZD", "PLN", "RON", "RUB", "SEK", "SGD", "SYP", "THB", "TWD",
			"UAH", "USD", "ZAR" };
	public static List<Currency> currencies = new ArrayList<Currency>();
	public static String[] currencyNames = new String[0];
	public static Currency currentCurrency = new Currency();
	public static int typeIndex = 1;
	public static Currency typeEntryB = new Currency();
	public static List<Account> accountEntries = new ArrayList<Account>(),
			accountEntriesAlt = new ArrayList<Account>();
	public static List<AccountItem> accountEntriesOther = new ArrayList<AccountItem>();
	public static String[] pendingItemNames = new String[0];
	public static String[] pendingItemLabels = new String[0];
	public static Account currentAccount = null;
	public static Account itemEntryB = null;
	public static boolean itemFlag = true;
	public static Account itemStoreA = new Account();
	public static Account itemStoreB = new Account();
	public static List<NameValuePair> itemList = new ArrayList<NameValuePair>();
	public static List<Transaction> extraEntries = new ArrayList<Transaction>();
	public static int itemIndex = 0;
	public static Transaction filterA = new Transaction(),
			filterB = new Transaction();
	public static List<String> pendingEntries = new ArrayList<String>();

	public static Category currentCategory = new Category();

	public static String[] categoryNames = new String[0];

	public static List<GoalItem> goalItems = new ArrayList<GoalItem>();
	/**
	 * Two lists picked by the typeIndex argument of findCategoryIndex and loadCategoryNames; any
	 * other index throws ArrayIndexOutOfBoundsException.
	 */
	public static List<Category>[] categoriesByType = new List[] { new ArrayList(),
			new ArrayList() };
	public static String[] weekNames = new String[0];
	public static String emptyText = "";
	public static SettingsStore settingsStore = new SettingsStore();
}
