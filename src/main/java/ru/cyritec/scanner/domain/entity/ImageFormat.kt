/*
 * Names numeric image-format ids; find turns a raw id into one of the constants.
 */
package ru.cyritec.scanner.domain.entity

enum class ImageFormat(val id: Int) {
    DEPTH16(0x44363159),
    DEPTH_JPEG(0x69656963),
    DEPTH_POINT_CLOUD(0x101),
    FLEX_RGBA_8888(0x2A),
    FLEX_RGB_888(0x29),
    HEIC(0x48454946),
    JPEG(0x100),
    NV16(0x10),
    NV21(0x11),
    PRIVATE(0x22),
    RAW10(0x25),
    RAW12(0x26),
    RAW_PRIVATE(0x24),
    RAW_SENSOR(0x20),
    RGB_565(0x4),
    UNKNOWN(0x0),
    Y8(0x20203859),
    YCBCR_P010(0x36),
    YUV_420_888(0x23),
    YUV_422_888(0x27),
    YUV_444_888(0x28),
    YUY2(0x14),
    YV12(0x32315659);

    companion object {
        /**
         * Returns the first declared match. Ids with no match give UNKNOWN.
         */
        fun find(value: Int): ImageFormat {
            // Linear scan over a fresh values() array of 23 constants; since UNKNOWN has id 0, an
            // id of 0 and an unmatched id give the same result.
            return values().find { it.id == value } ?: UNKNOWN
        }
    }
}
