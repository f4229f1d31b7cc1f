/*
 * Holds one notification entry as Gson reads it from JSON keys such as "Title" and "IsReadAlert",
 * and lets it move between Android components either by Java serialization or as a Parcelable. The
 * Parcel constructor reads the eight fields in the same order that writeToParcel writes them, so
 * the two must always be changed together.
 */
package resident.reliantparking.com.app.datasource.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Content implements Serializable, Parcelable {

	@SerializedName("Expirydate")
	@Expose
	private String expirydate;
	@SerializedName("LastModifiedDate")
	@Expose
	private Object lastModifiedDate;
	@SerializedName("Title")
	@Expose
	private String title;
	@SerializedName("Content")
	@Expose
	private String content;
	@SerializedName("ActivityId")
	@Expose
	private String activityId;
	@SerializedName("IsReadAlert")
	@Expose
	private Boolean isReadAlert;
	@SerializedName("PermitId")
	@Expose
	private String permitId;

	@SerializedName("NotificationType")
	@Expose
	private String notificationType;

	private final static long serialVersionUID = 5861343670585974619L;
	/**
	 * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
	 * constructor, and newArray only sizes an empty array.
	 */
	public final static Parcelable.Creator<Content> CREATOR = new Creator<Content>() {


		public Content createFromParcel(Parcel in) {
			return new Content(in);
		}

		public Content[] newArray(int size) {
			return new Content[size];
		}

	};

	/**
	 * Uses readValue, which reads the type tag written by writeValue, so null fields survive the
	 * round trip. If the order drifted from writeToParcel, a value would be cast to the wrong
	 * type, for example a String cast to Boolean, and the read would throw ClassCastException.
	 */
	protected Content(Parcel in) {
		this.expirydate = ((String) in.readValue((String.class.getClassLoader())));
		this.lastModifiedDate = ((Object) in.readValue((Object.class.getClassLoader())));
		this.title = ((String) in.readValue((String.class.getClassLoader())));
		this.content = ((String) in.readValue((String.class.getClassLoader())));
		this.activityId = ((String) in.readValue((String.class.getClassLoader())));
		this.isReadAlert = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
		this.permitId = ((String) in.readValue((String.class.getClassLoader())));
		this.notificationType = ((String) in.readValue((String.class.getClassLoader())));
	}

	public Content() {
	}

	public String getExpirydate() {
		return expirydate;
	}

	public void setExpirydate(String expirydate) {
		this.expirydate = expirydate;
	}

	/**
	 * Returns toString() of the stored value, so it needs the field to be non-null; a missing or
	 * null JSON value makes this call throw NullPointerException.
	 */
	public String getLastModifiedDate() {
		return lastModifiedDate.toString();
	}

	public void setLastModifiedDate(Object lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * Boxed Boolean, so it stays null when the JSON has no "IsReadAlert" key; unboxing it directly
	 * would then throw.
	 */
	public Boolean getIsReadAlert() {
		return isReadAlert;
	}

	public void setIsReadAlert(Boolean isReadAlert) {
		this.isReadAlert = isReadAlert;
	}

	public String getPermitId() {
		return permitId;
	}

	public void setPermitId(String permitId) {
		this.permitId = permitId;
	}

	public String getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(String notificationType) {
		this.notificationType = notificationType;
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the fields hold file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue prefixes each value with a type tag, which is what lets the constructor's
		// readValue calls restore nulls and the Boolean.
		dest.writeValue(expirydate);
		dest.writeValue(lastModifiedDate);
		dest.writeValue(title);
		dest.writeValue(content);
		dest.writeValue(activityId);
		dest.writeValue(isReadAlert);
		dest.writeValue(permitId);
		dest.writeValue(notificationType);
	}
}
