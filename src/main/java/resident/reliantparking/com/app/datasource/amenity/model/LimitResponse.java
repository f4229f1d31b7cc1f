package resident.reliantparking.com.app.datasource.amenity.model;

import resident.reliantparking.com.app.common.BaseResponse;

/**
 * Reply of GetInstantPermitValidateLimits as apiUser.checkInstantDailyLimit reads it.
 */
public class LimitResponse extends BaseResponse {
}
