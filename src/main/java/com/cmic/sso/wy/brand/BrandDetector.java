/*
 * Turns the device's reported brand into an integer code: getBrandCode reads Build.BRAND through
 * detectBrand, which matches it case-insensitively against two names, then toBrandCode maps that
 * enum to 1 for Samsung, 0 for Huawei and -1 otherwise.
 */
package com.cmic.sso.wy.brand;

import android.annotation.SuppressLint;
import android.os.Build;

@SuppressLint("NewApi")
public class BrandDetector {

    public enum Brand {
        /**
         * 未知
         */
        UNKNOWN,

        /**
         * 三星
         */
        SAMSUNG,
        /**
         * 华为
         */
        HUAWEI
    }

    /**
     * 检测系统的品牌
     */
    private static Brand detectBrand() {
        Brand brand;
        String brandStr = Build.BRAND;

        // Matching ignores case, so "SAMSUNG" also yields SAMSUNG.
        if (brandStr.equalsIgnoreCase("samsung")) {
            brand = Brand.SAMSUNG;
        } else if (brandStr.equalsIgnoreCase("Huawei")) {
            brand = Brand.HUAWEI;
        } else {
            brand = Brand.UNKNOWN;
        }

        return brand;
    }

    static int getBrandCode() {
        Brand brand = detectBrand();
        return toBrandCode(brand);
    }

    private static int toBrandCode(Brand brand) {
        int brandCode;
        switch (brand) {
            case UNKNOWN:
                brandCode = -1;
                break;
            case SAMSUNG:
                brandCode = 1;
                break;
            case HUAWEI:
                brandCode = 0;
                break;
            // Unreachable with the three current constants; any constant added later gets -1, like
            // UNKNOWN.
            default:
                brandCode = -1;
                break;
        }
        return brandCode;
    }

}
