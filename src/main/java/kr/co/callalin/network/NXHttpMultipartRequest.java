package kr.co.callalin.network;

/**
 * Owner of the files of a multipart upload ({@link MultipartFile}).
 */
public class NXHttpMultipartRequest {
}
