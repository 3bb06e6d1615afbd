/*
 * Feeds an expandable list with category headers and, under each header, POI rows whose data comes
 * packed in one string of seven "||"-separated fields. Group rows show the header text and an up
 * or down arrow. Child rows split the packed string and pass each field to checkText, which hides
 * a field's views when the field is empty or "null" and fills them otherwise. Drawing a child row
 * also writes its group position into the persisted POIData, which GPSAdapter later reads as the
 * index of the POI to open on the map.
 */
package com.jaltenix.ips.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenix.ips.R;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class POIExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> listDataHeader;
	/**
	 * Keyed by header text, so each entry of listDataHeader must have a matching key here;
	 * getChild and getChildrenCount throw a NullPointerException for a header with no list.
	 */
	private HashMap<String, List<String>> listDataChild;

	public POIExpandableListAdapter(Context context,
			List<String> listDataHeader,
			HashMap<String, List<String>> listChildData) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.listDataChild.get(this.listDataHeader.get(groupPosition))
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		/*
		 * "description || coordinates || schedule || address || phone number || email || link";
		 */

		final String childText = (String) getChild(groupPosition, childPosition);

		// Pattern.quote is needed because "|" is regex alternation, and an unquoted "||" would
		// match the empty string. The -1 limit keeps trailing empty fields: "a||b||c||d||e||f||"
		// gives seven fields with the last one empty, whereas the default limit would drop it,
		// leave six, and make childTextArray[6] throw.
		final String childTextArray[] = childText.split(Pattern.quote("||"), -1);

		String description = childTextArray[0];
		String coordinates = childTextArray[1];
		String schedule = childTextArray[2];
		String address = childTextArray[3];
		String phoneNumber = childTextArray[4];
		String email = childTextArray[5];
		String link = childTextArray[6];

		// Rows are recycled, so a reused convertView may still show another POI's text and
		// visibility; every field below is reset either way by checkText.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.poi_exp_list_item,
					null);
		}

		TextView poiDescriptionTitle = (TextView) convertView
				.findViewById(R.id.poi_description_title);
		TextView poiDescriptionMessage = (TextView) convertView
				.findViewById(R.id.poi_description_message);
		TextView poiCoordinatesTitle = (TextView) convertView.findViewById(R.id.poi_coordinates_title);
		TextView poiCoordinatesMessage = (TextView) convertView.findViewById(R.id.poi_coordinates_message);

		TextView poiScheduleTitle = (TextView) convertView
				.findViewById(R.id.poi_schedule_title);
		TextView poiScheduleMessage = (TextView) convertView
				.findViewById(R.id.poi_schedule_message);

		TextView poiAddressTitle = (TextView) convertView
				.findViewById(R.id.poi_address_title);
		TextView poiAddressMessage = (TextView) convertView
				.findViewById(R.id.poi_address_message);

		TextView poiPhoneNumberTitle = (TextView) convertView
				.findViewById(R.id.poi_phone_number_title);
		TextView poiPhoneNumberMessage = (TextView) convertView
				.findViewById(R.id.poi_phone_number_message);

		TextView poiEmailTitle = (TextView) convertView
				.findViewById(R.id.poi_email_title);
		TextView poiEmailMessage = (TextView) convertView
				.findViewById(R.id.poi_email_message);

		TextView poiLinkTitle = (TextView) convertView
				.findViewById(R.id.poi_link_title);
		TextView poiLinkMessage = (TextView) convertView
				.findViewById(R.id.poi_link_message);

		
		final ImageView poiAddressImage = (ImageView) convertView.findViewById(R.id.poi_address_image);
		final ImageView poiPhoneNumberImage = (ImageView) convertView.findViewById(R.id.poi_phone_number_image);
		final ImageView poiEmailImage = (ImageView) convertView.findViewById(R.id.poi_email_image);
		final ImageView poiLinkImage = (ImageView) convertView.findViewById(R.id.poi_link_image);

		checkText(description, poiDescriptionTitle,	poiDescriptionMessage, null, false);

		checkText(coordinates, poiCoordinatesTitle,	poiCoordinatesMessage, null, false);

		checkText(schedule, poiScheduleTitle, poiScheduleMessage, null, false);

		checkText(address, poiAddressTitle,	poiAddressMessage, poiAddressImage, false);

		checkText(phoneNumber, poiPhoneNumberTitle,	poiPhoneNumberMessage, poiPhoneNumberImage, false);

		checkText(email, poiEmailTitle, poiEmailMessage, poiEmailImage,	true);

		checkText(link, poiLinkTitle, poiLinkMessage, poiLinkImage, true);

		// This load, change and save runs on every child row drawn, so the stored value is the
		// group position of whichever child was drawn last.
		final POIData instance = POIData.loadSerializedObject(context);
		
		instance.setChildClickedPoi(groupPosition);
		
		POIData.saveObject(instance, context);
		
		return convertView;
	}
	
	
	/**
	 * Function to check the field's content: if it is empty, "" or "null" (when parsed from the local XML file) the corresponding View won't be visible
	 * 
	 * @param titleString the String to check
	 * @param titleView the String's corresponding TextView
	 * @param messageView the String's corresponding TextView
	 * @param imageView the ImageView that indicates this field's category (eg address)
	 * @param isLink if a link is being put in this field (emails and links)
	 **/
	public void checkText(String titleString, TextView titleView,
			TextView messageView, ImageView imageView, boolean isLink) {

		// A null titleString throws here; the fields only arrive as the literal text "null" or as
		// an empty string.
		if (titleString.equals("null") || titleString.equals("")) {

			titleView.setVisibility(View.GONE);
			messageView.setVisibility(View.GONE);

			if (imageView != null) {
				imageView.setVisibility(View.GONE);
			}

		} else {

			titleView.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.VISIBLE);

			if (imageView != null) {
				imageView.setVisibility(View.VISIBLE);
			}

			// Email and link text is passed to Html.fromHtml inside <u> tags, so it is shown
			// underlined and any markup inside the field is interpreted as HTML.
			if (isLink) {
				
				messageView.setText(Html.fromHtml("<u>" + titleString + "</u>"));
				
			} else {
				// Turns the two characters backslash and n, as stored in the data, into real line
				// breaks; for example "Mon-Fri\n9-17" shows on two lines.
				titleString = titleString.replace("\\n", "\n");
				messageView.setText(titleString);
			}

		}

	}

	
	@Override
	public int getChildrenCount(int groupPosition) {
		return this.listDataChild.get(this.listDataHeader.get(groupPosition))
				.size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		final String headerTitle = (String) getGroup(groupPosition);

		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.poi_exp_list_group, null);
		}

		final TextView poiGroupTitle = (TextView) convertView
				.findViewById(R.id.poi_group_title);

		poiGroupTitle.setText(headerTitle);

		final ImageView imgIndicator = (ImageView) convertView
				.findViewById(R.id.poi_icon_indicator);
		// The two checks cover both states, so a recycled group view always ends up with the arrow
		// that matches isExpanded.
		if (isExpanded)
			imgIndicator.setImageResource(R.drawable.ic_arrow_up);
		if (!isExpanded)
			imgIndicator.setImageResource(R.drawable.ic_arrow_down);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
