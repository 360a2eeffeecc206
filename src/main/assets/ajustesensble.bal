{"variant":{"width": 290, "height": 140},
 "views":[
  {"name": "ble_lbl", "type": "Label", "left": 85, "top": 5, "width": 120, "height": 30, "halign": "CENTER"},
  {"name": "ble_sld", "type": "Custom:com.dalvidex.upkey.b4xseekbar", "left": 10, "top": 40, "width": 270, "height": 40, "custom": {"Min": 40, "Max": 100, "Value": 70}},
  {"name": "low_lbl", "type": "Label", "left": 10, "top": 85, "width": 120, "height": 30},
  {"name": "high_lbl", "type": "Label", "left": 160, "top": 85, "width": 120, "height": 30, "halign": "RIGHT"}
 ]}
