package resident.reliantparking.com.app.datasource.user.model;

import resident.reliantparking.com.app.common.BaseResponse;

/**
 * Reply of the two mail endpoints.
 */
public class EmailResponse extends BaseResponse {
}
