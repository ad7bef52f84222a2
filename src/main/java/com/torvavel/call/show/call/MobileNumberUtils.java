package com.torvavel.call.show.call;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.util.Locale;

/**
 * Carrier and region of a phone number, in Chinese, from libphonenumber's offline data. Numbers
 * without a country code are read as Chinese ones.
 */
public class MobileNumberUtils {

    private static final String REGION = "CN";

    /**
     * e.g. "13800138000" gives "中国移动"; "" when unknown or not a number.
     */
    public static String getCarrier(String number) {
        Phonenumber.PhoneNumber phoneNumber = parse(number);
        return phoneNumber == null ? ""
                : PhoneNumberToCarrierMapper.getInstance().getNameForNumber(phoneNumber, Locale.SIMPLIFIED_CHINESE);
    }

    /**
     * e.g. "13800138000" gives "北京市"; "" when unknown or not a number.
     */
    public static String getGeo(String number) {
        Phonenumber.PhoneNumber phoneNumber = parse(number);
        return phoneNumber == null ? ""
                : PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(phoneNumber, Locale.SIMPLIFIED_CHINESE);
    }

    private static Phonenumber.PhoneNumber parse(String number) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        try {
            return PhoneNumberUtil.getInstance().parse(number, REGION);
        } catch (NumberParseException e) {
            return null;
        }
    }
}
