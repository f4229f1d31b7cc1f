/*
 * Static helpers for the resident parking app: Base64 text conversion, showing and hiding views
 * with fade animations, grouping permits and totalling their costs, checking and copying vehicle
 * details between Permit and Vehicle, shifting formatted date and time strings, and mapping
 * timezone abbreviations to zone IDs. Nothing is shared between calls except the UTC constant, but
 * the synchronized methods all lock the Util class, so they never run at the same time as each
 * other. Most methods catch their own exceptions, log them through Timber and return a default
 * value instead of throwing. A permit list grouped by type can be turned into Sample rows by
 * filterTheMapToArrayList, and a cost total can be passed to applyPromoCode to get the discount
 * amount.
 */
package resident.reliantparking.com.app.util;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.model.Sample;
import resident.reliantparking.com.app.datasource.permit.model.DeliveryAddress;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.PromoCode;
import resident.reliantparking.com.app.datasource.permit.model.Vehicle;
import resident.reliantparking.com.app.datasource.user.model.LoginContent;

import timber.log.Timber;

public class Util {

	public static String encodeString(String mData) {
		String encoded = "";
		try {
			// A null input throws here, and the catch returns "". With Base64.DEFAULT the output
			// is line-wrapped and ends with a newline.
			byte[] data = mData.getBytes(StandardCharsets.UTF_8);
			encoded = Base64.encodeToString(data, Base64.DEFAULT);
		} catch (Exception e) {
			Timber.d("Exception", e);
		}
		return encoded;
	}
	public static String removeCharactersKeepDigits(String mData){
		String newStr = "";
		try {
			// Every non-digit character is removed, so "AB-12 3" becomes "123". A null input is
			// caught and gives "".
			newStr=  mData.replaceAll("[^0-9]", "");
		}catch (Exception e){
			Timber.d("Exception", e);
		}
		return newStr;
	}

	public static String decodeString(String mData) {
		String data = "";
		try {
			// Text that is not valid Base64 makes decode throw, so the method returns "" rather
			// than partial text.
			byte[] encoded = Base64.decode(mData, Base64.DEFAULT);
			data = new String(encoded, StandardCharsets.UTF_8);
		} catch (Exception e){
			Timber.d("Exception", e);
		}
		return data;
	}

	public static synchronized void setText(TextView tv, String message) {
		try {
			// A null or empty message leaves the view as it was. The fade-in only plays when the
			// view was not already visible.
			if (tv != null && message != null && message.length() > 0) {
				String text = message.trim();
				tv.setText(text);
				if (tv.getVisibility() != View.VISIBLE) {
					tv.setVisibility(View.VISIBLE);
					YoYo.with(Techniques.FadeIn).duration(500).playOn(tv);
				}
			}
		} catch (Exception ex) {
			Timber.d("Exception", ex);
		}
	}

	public static synchronized void setVisibility(final View v, boolean bFlag) {
		try {
			if (v != null) {
				if (bFlag) {
					// Showing an already visible view does nothing, so repeated calls do not
					// restart the animation.
					if (v.getVisibility() != View.VISIBLE) {
						v.setVisibility(View.VISIBLE);
						YoYo.with(Techniques.FadeIn).duration(500).playOn(v);
					}
				} else {
					YoYo.with(Techniques.FadeOut).duration(500).playOn(v);

					// The no-argument Handler binds to the calling thread's Looper, so this must
					// be called on a thread that has one; otherwise the constructor throws and the
					// catch only logs it. The 500 ms delay matches the fade-out, so GONE is set
					// after the animation ends. The fade-out plays even when the view is already
					// hidden.
					new Handler().postDelayed(
					new Runnable() {
						@Override
						public void run() {
							v.setVisibility(View.GONE);
						}
					}, 500);

				}
			}
		} catch (Exception ex) {
			Timber.d("Exception", ex);
		}
	}

	/**
	 *  This method is used for Email Validation.
	 */
	public static boolean isValidEmail(CharSequence target) {
		// The whole sequence must match the platform email pattern, not just part of it; null
		// returns false.
		return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 *  This method is used to group permit by permit type.
	 */
	public static synchronized Map<Integer, List<Permit>> groupPermitType(List<Permit> items) {
		// HashMap accepts a null key, so permits without a type ID are grouped under null. Each
		// list keeps the input order, but the order of the keys is not defined. A null list
		// throws, and nothing here catches it.
		Map<Integer, List<Permit>> map = new HashMap<>();
		for (Permit permit : items) {
			List<Permit> list;
			Integer code = permit.getPermitTypeID();
			if (map.containsKey(code)) {
				list = map.get(code);
				list.add(permit);
			} else {
				list = new ArrayList<>();
				list.add(permit);
				map.put(code, list);
			}
		}
		return map;
	}

	/**
	 *  This method is used to group permit by status.
	 */
	public static synchronized Map<String, List<Permit>> groupPermitByStatus(List<Permit> items) {
		Map<String, List<Permit>> map = new HashMap<>();
		for (Permit permit : items) {
			List<Permit> list;
			// Status strings are compared exactly, so "Active" and "active" end up in separate
			// groups.
			String code = permit.getStatus();
			if (map.containsKey(code)) {
				list = map.get(code);
				list.add(permit);
			} else {
				list = new ArrayList<>();
				list.add(permit);
				map.put(code, list);
			}
		}
		return map;
	}

	/**
	 *  This method is used to group permit by user.
	 */
	public static synchronized Map<Integer, List<Permit>> groupPermitByUserId(List<Permit> items) {
		Map<Integer, List<Permit>> map = new HashMap<>();
		for (Permit permit : items) {
			List<Permit> list;
			// Same grouping as by type, keyed on the resident ID.
			Integer code = permit.getResidentID();
			if (map.containsKey(code)) {
				list = map.get(code);
				list.add(permit);
			} else {
				list = new ArrayList<>();
				list.add(permit);
				map.put(code, list);
			}
		}
		return map;
	}

	/**
	 * Produces one Sample per non-empty group. Its type name and validation values come from the
	 * group's first permit, so every permit in a group is assumed to share them. Rows come out in
	 * HashMap iteration order, not sorted by key.
	 */
	public static List<Sample> filterTheMapToArrayList(Map<Integer, List<Permit>> dataMap){
		List<Sample> sampleList = new ArrayList<>();
		Set set = dataMap.entrySet();
		Iterator iterator = set.iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			Integer key = (Integer) entry.getKey();
			List<Permit> permits = (List<Permit>) entry.getValue();
			if(!permits.isEmpty()) {
				Sample s = new Sample(key, permits.get(0).getPermitType(), permits, permits.get(0).getValidation(), permits.get(0).getPermitTypeValidation());
				sampleList.add(s);
			}
		}
		return sampleList;
	}

	public static boolean vehicleInformationIncludedChecking(Context context,Vehicle vehicle_preview) {
		Boolean isVehicleInfo = false;
		String mPickerDefValue = context.getString(R.string.choose_text);
		String mNonAppDefValue = context.getString(R.string.notApplicable);
		// The checks run in order and the first missing field ends with false. Make, model, year
		// and color IDs of 0 count as missing. The plate passes when either the license checkbox
		// is true or the plate has at least one non-blank character. The plate state name must be
		// non-blank and must not equal the picker placeholder or the not-applicable text. For
		// example, a vehicle with every ID set and the checkbox ticked but no plate text still
		// passes.
		if(vehicle_preview==null){ isVehicleInfo=false;
		} else if (vehicle_preview.getVehicleMakeID() == null || vehicle_preview.getVehicleMakeID() == 0) {isVehicleInfo= false;
		} else if (vehicle_preview.getVehicleModelID() == null || vehicle_preview.getVehicleModelID() == 0) {isVehicleInfo= false;
		} else if (vehicle_preview.getVehicleYear()==null ||vehicle_preview.getVehicleYear()==0){isVehicleInfo= false;
		} else if (  !(vehicle_preview.getLicenseChecked() != null && vehicle_preview.getLicenseChecked()) && !(vehicle_preview.getLicensePlate()!= null && vehicle_preview.getLicensePlate().trim().length() >= 1)) {isVehicleInfo = false;}
		else if (vehicle_preview.getVehicleColorID()== null || vehicle_preview.getVehicleColorID()== 0) {isVehicleInfo= false;
		} else if (vehicle_preview.getLicensePlateStateName() == null || vehicle_preview.getLicensePlateStateName().trim().length() == 0 || vehicle_preview.getLicensePlateStateName().equals(mPickerDefValue) || vehicle_preview.getLicensePlateStateName().equals(mNonAppDefValue)) {isVehicleInfo= false;
		}else{
			isVehicleInfo=true;
		}
		return isVehicleInfo;
	}

	public static boolean guestVehicleInformationIncludedChecking(Context context,Vehicle vehicle_preview) {
		Boolean isVehicleInfo = false;
		String mPickerDefValue = context.getString(R.string.choose_text);
		String mNonAppDefValue = context.getString(R.string.notApplicable);
		//removing default string values
		if(vehicle_preview==null){ isVehicleInfo=false;
		}else{
			// The placeholder strings are cleared on the passed-in vehicle itself, so the caller's
			// object is changed, not only checked. After that, only a plate of at least two
			// characters, once trimmed, makes the guest vehicle count as filled in.
			Vehicle model=removeDefaultStringValuesFromVehicleDetails(vehicle_preview,new String[]{mPickerDefValue,mNonAppDefValue});
			if (model.getLicensePlate()!= null && model.getLicensePlate().trim().length() >= 2) {isVehicleInfo = true;}
		}
		return isVehicleInfo;
	}

	/**
	 * Matching ignores case. Any text field equal to one of the given strings is set to "", and
	 * null fields are left null. The same object is returned.
	 */
	private static Vehicle removeDefaultStringValuesFromVehicleDetails(Vehicle vehicle_preview, String[] matchingString){
	try{
		if(vehicle_preview.getVehicleMake() !=null){
			for(String stringToCompare:matchingString){
				if(vehicle_preview.getVehicleMake().equalsIgnoreCase(stringToCompare)){vehicle_preview.setVehicleMake("");}
			}
		}
		if(vehicle_preview.getVehicleModel() !=null){
			for(String stringToCompare:matchingString){
				if(vehicle_preview.getVehicleModel().equalsIgnoreCase(stringToCompare)){vehicle_preview.setVehicleModel("");}
			}
		}
		if(vehicle_preview.getColor() !=null){
			for(String stringToCompare:matchingString){
				if(vehicle_preview.getColor().equalsIgnoreCase(stringToCompare)){vehicle_preview.setColor("");}
			}
		}
		if(vehicle_preview.getLicensePlateStateName() !=null){
			for(String stringToCompare:matchingString){
				if(vehicle_preview.getLicensePlateStateName().equalsIgnoreCase(stringToCompare)){vehicle_preview.setLicensePlateStateName("");}
			}
		}
		if(vehicle_preview.getLicensePlate()!=null){
			for(String stringToCompare:matchingString){
				if(vehicle_preview.getLicensePlate().equalsIgnoreCase(stringToCompare)){vehicle_preview.setLicensePlate("");}
			}
		}
	 }catch(Exception e){
		Timber.e(e);
	}
		return vehicle_preview;
	}

	public static Permit addVehicleDataToPermit(Permit permit,Vehicle vehicle) {
		try {
			if (vehicle != null) {
				permit.setVehicleMakeID(vehicle.getVehicleMakeID());
				permit.setVehicleMake(vehicle.getVehicleMake());
				permit.setVehicleModelID(vehicle.getVehicleModelID());
				permit.setVehicleModel(vehicle.getVehicleModel());
				// Concatenating with "" turns the year into text, so a null year becomes the
				// string "null". ConvertPermitToVehicle later skips it because it contains
				// letters.
				permit.setVehicleYear(vehicle.getVehicleYear() + "");
				permit.setLicensePlate(vehicle.getLicensePlate());
				permit.setVehicleColorID(vehicle.getVehicleColorID());
				permit.setColor(vehicle.getColor());
				// The plate state code is copied, not the state name that the validation methods
				// check.
				permit.setLicensePlateState(vehicle.getLicensePlateState());
			}
		} catch (Exception e) {
			Timber.d("Exception", e);
		}
		return permit;
	}

	public static DeliveryAddress convertUserDataToDeliveryAddress(LoginContent data) {
		// The address object is always returned. If a building or property value is null, the
		// exception stops the copying, so fields set before that point stay filled and the rest
		// stay empty.
		DeliveryAddress addressData = new DeliveryAddress();
		try {
			if (data!=null) {
				if(data.getUser()!=null){
					String residentName = data.getUser().getFirstName() + " " + data.getUser().getLastName();
					addressData.setResidentName(residentName);
				}
				addressData.setUnitName(data.getUnitName());
				addressData.setPropertyAddress(data.getBuildingName().trim());
				addressData.setPropertyCity(data.getProperty().getPropertyCity().trim());
				addressData.setPropertyState(data.getProperty().getPropertyState().trim());
				addressData.setPropertyZipCode(data.getProperty().getPropertyZipCode().trim());
			}
		} catch (Exception e) {
			Timber.d("Exception", e);
		}
		return addressData;
	}

	/**
	 * Builds a vehicle from the permit's vehicle details; a license plate or plate state of "N/A" becomes null.
	 */
	public static synchronized Vehicle ConvertPermitToVehicle(Permit mData) {
		Vehicle vh = new Vehicle();
		try {
			vh.setPermitID(mData.getPermitID());
			// Only the exact text "N/A" is cleared; other placeholder texts are copied as they
			// are.
			if(mData.getLicensePlate()!=null && mData.getLicensePlate().equals("N/A")){
				vh.setLicensePlate(null);
			}else{
				vh.setLicensePlate(mData.getLicensePlate());
			}
			if (mData.getVehicleYear() != null) {
				// A year containing any letter, such as "null", is never parsed and stays unset. A
				// numeric year with surrounding spaces is trimmed and parsed, and other text that
				// fails parsing is logged and skipped.
				Pattern pattern = Pattern.compile("[a-zA-Z]");
				Matcher matcher = pattern.matcher(mData.getVehicleYear());
				// match String with pattern string
				if (!matcher.find()) {
					try {
						vh.setVehicleYear(Integer.parseInt(mData.getVehicleYear().trim()));
					} catch (NumberFormatException e) {
						Timber.d("Exception", e);
					}
				}
			}
			vh.setVehicleModel(mData.getVehicleModel());
			vh.setVehicleModelID(mData.getVehicleModelID());
			vh.setVehicleMake(mData.getVehicleMake());
			vh.setVehicleMakeID(mData.getVehicleMakeID());
			vh.setVehicleColorID(mData.getVehicleColorID());
			vh.setColor(mData.getColor());

			if(mData.getLicensePlateState()!=null && mData.getLicensePlateState().equals("N/A")){
				vh.setLicensePlateState(null);
			}else{
				vh.setLicensePlateState(mData.getLicensePlateState());
			}
		} catch (Exception ex) {
			Timber.d("Exception", ex);
		}
		return vh;
	}

	public static String addDaytoSelectedDate(String day, int dayToAdd) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"MM/dd/yyyy");
		Calendar c = Calendar.getInstance();
		try {
			//Setting the date to the given date
			c.setTime(sdf.parse(day));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		//Number of Days to add
		c.add(Calendar.DAY_OF_MONTH, dayToAdd);
		//Date after adding the days to the given date
		return new SimpleDateFormat("MM/dd/yyyy")
				.format(c.getTime());
	}

	public static String addSecondtoSelectedDate(String second, int secondToAdd) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"hh:mm a");
		Calendar c = Calendar.getInstance();
		try {
			//Setting the date to the given date
			c.setTime(sdf.parse(second));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		//Number of Seconds to add
		c.add(Calendar.SECOND, secondToAdd);
		//Time after adding the seconds to the given time
		return new SimpleDateFormat("hh:mm a")
				.format(c.getTime());
	}

	public static String addDaytoSelectedDateTime(String day, int dayToAdd) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"MM/dd/yyyy:hh:mm aa");
		Calendar c = Calendar.getInstance();
		try {
			//Setting the date to the given date
			c.setTime(sdf.parse(day));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		//Number of Hours to add
		c.add(Calendar.HOUR, dayToAdd);
		//Date after adding the hours to the given date
		return new SimpleDateFormat("MM/dd/yyyy")
				.format(c.getTime());
	}

	public static String addDaytoSelectedTime(String day, int dayToAdd) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"MM/DD/yyyy:hh:mm aa");
		Calendar c = Calendar.getInstance();
		try {
			//Setting the date to the given date
			c.setTime(sdf.parse(day));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		//Number of Hours to add
		c.add(Calendar.HOUR, dayToAdd);
		//Time after adding the hours to the given date
		return new SimpleDateFormat("hh:mm aa")
				.format(c.getTime());
	}

	public static String substractMinuteFromDate(String day, int minuteToSubstract) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"MM/dd/yyyy:hh:mm aa");
		Calendar c = Calendar.getInstance();
		try {
			//Setting the date to the given date
			c.setTime(sdf.parse(day));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		//Number of Minutes to add
		c.add(Calendar.MINUTE, minuteToSubstract);
		//Date after adding the minutes to the given date
		return new SimpleDateFormat("MM/dd/yyyy")
				.format(c.getTime());
	}

	public static String substractMinuteFromTime(String time, int minuteToSubstract) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"hh:mm aa");
		Calendar c = Calendar.getInstance();
		try {
			//Setting the date to the given date
			c.setTime(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//Number of Minutes to add
		c.add(Calendar.MINUTE, minuteToSubstract);
		//Time after adding the minutes to the given time
		return new SimpleDateFormat("hh:mm aa")
				.format(c.getTime());
	}

	public static String addDaytoTime(String time, int minuteToSubstract) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"MM/DD/yyyy:hh:mm aa");
		Calendar c = Calendar.getInstance();
		try {
			//Setting the date to the given date
			c.setTime(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		//Number of Minutes to add
		c.add(Calendar.MINUTE, minuteToSubstract);
		//Time after adding the minutes to the given date
		return new SimpleDateFormat("hh:mm aa")
				.format(c.getTime());
	}

	public static float calculateUnitPromoEnablePermitCost(List<Permit> permitsData) {
		float totalCost = 0;
		try {
			// A null list is not returned early here. It makes the loop throw, and the outer catch
			// then returns 0.
			if(permitsData!=null && permitsData.isEmpty()){
				return totalCost;
			}
			for (Permit permit : permitsData) {
				if (permit != null) {
					try {
						// Only permits flagged for the unit promo are counted. Check-out type 100
						// adds the renewal cost and every other type adds the permit cost. For
						// example, a promo renewal of 20, a promo purchase of 30 and a non-promo
						// permit add up to 50. An exception while reading one permit is logged and
						// only that permit is skipped.
						if (permit.getCheckOutType() != null && permit.getCheckOutType() == 100 && permit.getUnitPromoCode() == true) {
							//renewal
							if (permit.getRenewalCost() != null) {
								totalCost = totalCost + permit.getRenewalCost();
							}
						} else {
							//normal purchase
							if (permit.getPermitCost() != null && permit.getUnitPromoCode() == true) {
								totalCost = totalCost + permit.getPermitCost();
							}
						}
					} catch (Exception e) {
						Timber.d("Exception", e);
					}
				}
			}
		} catch (Exception e) {
			return 0;
		}
		return totalCost;
	}
	public static float calculatePermitCost(List<Permit> permitsData) {
		float totalCost = 0;
		try {
			if(permitsData!=null && permitsData.isEmpty()){
				return totalCost;
			}
			for (Permit permit : permitsData) {
				if (permit != null) {
					try {
						// Same rules as the unit promo total, but without the promo filter: type
						// 100 adds the renewal cost and every other type adds the permit cost. A
						// missing cost adds nothing.
						if (permit.getCheckOutType() != null && permit.getCheckOutType() == 100) {
							//renewal
							if (permit.getRenewalCost() != null ) {
								totalCost = totalCost + permit.getRenewalCost();
							}
						} else {
							//normal purchase
							if (permit.getPermitCost() != null) {
								totalCost = totalCost + permit.getPermitCost();
							}
						}
					} catch (Exception e) {
						Timber.d("Exception", e);
					}
				}
			}
		} catch (Exception e) {
			return 0;
		}
		return totalCost;
	}
	//This method is used to Calculate the cost of the  Guest permits.
	public static synchronized float calculateGuestCost(Permit permitsData) {
		float totalCost = 0;
		try {
			// The cost is returned only when both cost and quantity are set; otherwise the result
			// is 0.
			if(permitsData!=null && permitsData.getPermitCost()!=null && permitsData.getQuantity()!=null){
				totalCost=(float)permitsData.getPermitCost();
			}
		} catch (Exception e) {
			Timber.d("Exception", e);
		}
		return totalCost;
	}

	public static String getVehicleString(Vehicle vh) {
		String val = "";
		try {
			// The resource format receives six arguments in the order year, make, model, color,
			// plate state and plate. Years of 1900 or earlier and fields equal to the
			// not-applicable text are passed as empty strings, while a missing plate is shown as
			// the not-applicable text.
			String mNonApp = App.getInstance().getString(R.string.notApplicable);
			val = String.format
					(App.getInstance().getString(R.string.vehicle_confirm_text_value),
							(vh.getVehicleYear() != null && vh.getVehicleYear() > 1900) ? vh.getVehicleYear() : "",
							(vh.getVehicleMake() != null && !vh.getVehicleMake().equals(mNonApp)) ? vh.getVehicleMake() : "",
							(vh.getVehicleModel() != null && !vh.getVehicleModel().equals(mNonApp)) ? vh.getVehicleModel() : "",
							(vh.getColor() != null && !vh.getColor().equals(mNonApp)) ? vh.getColor() : "",
							(vh.getLicensePlateState() != null && !vh.getLicensePlateState().equals(mNonApp)) ? vh.getLicensePlateState() : "",
							(vh.getLicensePlate() != null ? vh.getLicensePlate() : mNonApp)
					).trim();

			// When the empty leading fields leave the formatted text starting with a comma, one
			// comma is removed and the rest is trimmed again.
			if (val.startsWith(",")) {
				val = val.substring(1);
			}

			val = val.trim();

		} catch (Exception e) {
			Timber.d("Exception", e);
			return "";
		}
		return val;
	}

	private static boolean isYearAbove1900(String year) {
		try {
			// "2015" gives true, while "1900", blank text and "abc" give false. The parse
			// exception is turned into false.
			return year != null && year.trim().length() > 0 && Integer.parseInt(year.trim()) > 1900;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static synchronized String getVehicleString(Permit vh, String vhFormat, String mNonApp) {
		String val = "";
		try {
			// Only year, make, model and color are supplied, so vhFormat should expect four
			// arguments. Unlike the Vehicle version, a failure here returns null instead of "".
			val = String.format
					(vhFormat,
							isYearAbove1900(vh.getVehicleYear()) ? vh.getVehicleYear() : "",
							(vh.getVehicleMake() != null && !vh.getVehicleMake().equals(mNonApp)) ? vh.getVehicleMake() : "",
							(vh.getVehicleModel() != null && !vh.getVehicleModel().equals(mNonApp)) ? vh.getVehicleModel() : "",
							(vh.getColor() != null && !vh.getColor().equals(mNonApp)) ? vh.getColor() : ""
					).trim();

			if (val.startsWith(",")) {
				val = val.substring(1);
			}

			val = val.trim();


		} catch (Exception e) {
			Timber.d("Exception", e);
			return null;
		}
		return val;
	}

	public static float applyPromoCode(float totalCost_dec, PromoCode promocodeData) {
		float discount_dec = 0;
		if (promocodeData != null && promocodeData.getDiscountRate() != null) {
			// The cast happens before the division, so the rate stays fractional. For example, a
			// total of 40 with a rate of 25 gives 10, which is the discount amount and not the
			// discounted total.
			discount_dec = totalCost_dec * ((float) promocodeData.getDiscountRate() / 100);
		}
		return discount_dec;
	}

	public static float applyUnitPromoCode(float totalCost_dec, PromoCode unitPromocode) {
		float discount_dec = 0;
		if (unitPromocode != null && unitPromocode.getDiscountRate() != null) {
			// Same calculation as applyPromoCode, kept separate for the unit promo code.
			discount_dec = totalCost_dec * ((float) unitPromocode.getDiscountRate() / 100);
		}
		return discount_dec;
	}


	/**
	 * Java zone ID used as the fallback time zone and as the zone in which toPropertyZone reads
	 * its input.
	 */
	private static final String UTC = "UTC";

	public static synchronized String toPropertyZone(String currentTime) {
		// The input is read as a UTC time and printed again in the device's default zone, using
		// the same pattern and US locale so that AM/PM parses consistently.
		SimpleDateFormat sdfTZUTC = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
		sdfTZUTC.setTimeZone(TimeZone.getTimeZone(UTC));
		Date d = null;
		try {
			d = sdfTZUTC.parse(currentTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat sdfPropertyZone = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
		sdfPropertyZone.setTimeZone(TimeZone.getDefault());

		return sdfPropertyZone.format(d);
	}

	public static synchronized String getCurrentTime() {
		// Uses the device's default zone and locale, with the same pattern that toPropertyZone
		// expects.
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		Date date = new Date();
		return dateFormat.format(date);
	}

	public static synchronized String getAndroidTimeZone(String propertyTimeZone) {
		String timeZone = UTC;
		try {
			// A missing value, blank text or the literal text "null" skips the mapping and returns
			// UTC.
			if (propertyTimeZone != null &&
					!propertyTimeZone.trim().equalsIgnoreCase("null") &&
					propertyTimeZone.length() > 0) {

				int ch = -1;
				// The switch on the string is case-sensitive, so "pst" falls to the default case
				// and gives UTC.
				switch (propertyTimeZone) {
				case "PST": {
					ch = 0;
				}
					break;
				case "MST": {
					ch = 1;
				}
					break;
				case "CST": {
					ch = 2;
				}
					break;
				case "EST": {
					ch = 3;
				}
					break;
				default: {
					ch = -1;
				}
					break;
				}

				// Each abbreviation maps to a zone ID with daylight-saving rules, so "PST" gives
				// PST8PDT and follows summer time. An unknown code gives UTC.
				switch (ch) {
				case 0: // PST
				{
					timeZone = "PST8PDT";
				}
				break;
				case 1: // MST
				{
					timeZone = "MST7MDT";
				}
				break;
				case 2: // CST
				{
					timeZone = "CST6CDT";
				}
				break;
				case 3: // EST
				{
					timeZone = "EST5EDT";
				}
				break;
				default:
					timeZone = UTC;
					break;
				}
			}
		} catch (Exception ex) {
			Timber.e(ex);
		}
		return timeZone;
	}
}
