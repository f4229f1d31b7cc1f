package resident.reliantparking.com.app.datasource.permit.model;

import resident.reliantparking.com.app.common.BaseResponse;

/**
 * Reply of UploadImageOnResidentRegistration.
 */
public class UploadResponse extends BaseResponse {
}
