package resident.reliantparking.com.app.datasource.notification.model;

import resident.reliantparking.com.app.common.BaseResponse;

/**
 * Reply of the seen-status and text-notification updates.
 */
public class UpdateSeenNotificationResponse extends BaseResponse {
}
